package com.quatatec.get.chat.messagebean;

/** A topic prompt (type 7). */
public class ChatMessageGuideTopicBean extends ChatBaseBean {
    public String text;
}
