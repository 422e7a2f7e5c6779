package com.quatatec.get.chat.messagebean;

import java.io.Serializable;

/** Content of a text message (type 1); the text itself travels in the message's content. */
public class ChatMessageTextBean implements Serializable {
    public boolean isFollow;
}
