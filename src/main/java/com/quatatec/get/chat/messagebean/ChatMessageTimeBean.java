package com.quatatec.get.chat.messagebean;

/** A local time marker (type 1000) shown between messages. */
public class ChatMessageTimeBean extends ChatBaseBean {

    public ChatMessageTimeBean(long time) {
        sendTime = time;
    }
}
