package com.quatatec.get.chat.bean;

import com.quatatec.get.chat.messagebean.ChatBaseBean;

/** A conversation row: its last message, when it came and how many are unread. */
public class ChatListBean {
    private int unreadMessageCount;
    private long receivedTime;
    public ChatBaseBean chatBaseBean;

    public ChatListBean(int unreadMessageCount, long receivedTime, ChatBaseBean chatBaseBean) {
        this.unreadMessageCount = unreadMessageCount;
        this.receivedTime = receivedTime;
        this.chatBaseBean = chatBaseBean;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public ChatBaseBean getChatBaseBean() {
        return chatBaseBean;
    }
}
