package com.quatatec.get.live.liveim.messagebean;

/** Type 315: the egg game opened; content is the notice. */
public class MessageOpenEggBean extends BaseBean {
    private String content;

    public String getContent() {
        return content;
    }
}
