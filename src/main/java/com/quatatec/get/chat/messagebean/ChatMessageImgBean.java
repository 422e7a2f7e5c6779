package com.quatatec.get.chat.messagebean;

import java.io.Serializable;

/** Content of an image message (type 2). */
public class ChatMessageImgBean implements Serializable {
    public String imageUri;
    public int width;
    public int height;
}
