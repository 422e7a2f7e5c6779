package com.quatatec.get.chat.messagebean;

/** A sing-along message (type 4): the lead and the follow recording of a song. */
public class ChatMessageSingBean extends ChatBaseBean {
    public String leadUrl;
    public String followUrl;
    public String songName;
    public String duration;
    private transient boolean play;

    public String getLeadUrl() {
        return leadUrl;
    }

    public String getFollowUrl() {
        return followUrl;
    }

    public String getSongName() {
        return songName;
    }

    /** Seconds, as a decimal string. */
    public String getDuration() {
        return duration;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
