package com.quatatec.get.chat.messagebean;

/** A tacit-wall card shared as an image into a chat. */
public class ChatMessageTacitWallBean extends ChatBaseBean {
    private String imgUrl;
    private int width;
    private int height;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
