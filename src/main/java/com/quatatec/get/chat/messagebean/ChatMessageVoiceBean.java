package com.quatatec.get.chat.messagebean;

import java.io.Serializable;

/** Content of a voice message (type 3): the URL is the content, the seconds the extra; here only whether it plays. */
public class ChatMessageVoiceBean implements Serializable {
    private transient boolean play;

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
