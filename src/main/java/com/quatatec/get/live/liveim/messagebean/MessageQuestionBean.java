package com.quatatec.get.live.liveim.messagebean;

/** Type 235: a question put to the room. */
public class MessageQuestionBean extends BaseBean {
    private String content;

    public String getContent() {
        return content;
    }
}
