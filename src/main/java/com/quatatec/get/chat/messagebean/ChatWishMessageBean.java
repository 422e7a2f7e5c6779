package com.quatatec.get.chat.messagebean;

import java.io.Serializable;

/** A wish reply (type 8): the wish's text and the reply as text, image or voice. */
public class ChatWishMessageBean extends ChatBaseBean {
    public String wishText;
    public String replyText;
    public ReplyImg replyImg;
    public ReplyVoice replyVoice;

    public void setReplyImg(ReplyImg replyImg) {
        this.replyImg = replyImg;
    }

    public ReplyVoice getReplyVoice() {
        return replyVoice;
    }

    public void setReplyVoice(ReplyVoice replyVoice) {
        this.replyVoice = replyVoice;
    }

    public static class ReplyImg implements Serializable {
        private String url;
        private int width;
        private int height;

        public ReplyImg(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class ReplyVoice implements Serializable {
        private String url;
        private int length;
        private transient boolean play;

        public ReplyVoice(String url, int length) {
            this.url = url;
            this.length = length;
        }

        public String getUrl() {
            return url;
        }

        /** Seconds. */
        public int getLength() {
            return length;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }
    }
}
