/*
 * Serializable record of a revoked message's type, isMySend flag and send time, all set by the
 * constructor.
 */
package com.quatatec.get.chat.messagebean;

import java.io.Serializable;

public class ChatMessageRevocationBean implements Serializable {

    public int type;
    public boolean isMySend;
    public long sendTime;

    public ChatMessageRevocationBean(int type, boolean isMySend, long sendTime) {
        this.type = type;
        this.isMySend = isMySend;
        this.sendTime = sendTime;
    }
}
