package com.quatatec.get.live.liveim.messagebean;

/** Type 319: a user is put out of the room; content is the notice shown to them. */
public class MessageKickOutBean extends BaseBean {
    public String content;
    private String customerId;

    public String getCustomerId() {
        return customerId;
    }
}
