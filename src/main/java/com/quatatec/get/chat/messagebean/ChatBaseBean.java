/*
 * Serializable message record shared by the chat message types. It holds sender and target ids,
 * text content, integer category, type, direction and status codes, send and receive timestamps,
 * extra text, two flags, the two users, and a payload of type T. Every field but receiveTime and
 * msgContent is public, so callers can use the fields directly or the accessors with the same
 * effect. Nothing is validated: each setter stores its argument as given, null included.
 */
package com.quatatec.get.chat.messagebean;

import java.io.Serializable;

public class ChatBaseBean<T> implements Serializable {
    public String senderId;             //发送者ID
    public String targetId;             //接收者ID
    public String content;              //聊天内容
    public int categoryId;              //聊天分类ID
    public int type;                    //消息类型
    public int direction;               //消息方向
    public int sendStatus;              //发送消息状态
    public int receiveStatus;           //接收消息状态
    public long sendTime;               //发送消息时间戳
    /**
     * Unlike the other fields, receiveTime and msgContent can only be reached through their
     * accessors.
     */
    private long receiveTime;           //接收消息时间戳
    public String extra;
    public boolean isRefuse;
    public boolean isTimeLimitMatching;
    public ChatUserBean sendUser;
    public ChatUserBean receiveUser;
    /**
     * T is unbounded, so Java serialization of a bean fails with NotSerializableException if
     * msgContent, sendUser or receiveUser holds an object whose class isn't Serializable.
     */
    private T msgContent;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRefuse() {
        return isRefuse;
    }

    /**
     * The accessors name the property refuse, while the field itself is named isRefuse; both refer
     * to one value.
     */
    public void setRefuse(boolean refuse) {
        isRefuse = refuse;
    }

    public boolean isTimeLimitMatching() {
        return isTimeLimitMatching;
    }

    public void setTimeLimitMatching(boolean timeLimitMatching) {
        isTimeLimitMatching = timeLimitMatching;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public ChatUserBean getSendUser() {
        return sendUser;
    }

    public void setSendUser(ChatUserBean sendUser) {
        this.sendUser = sendUser;
    }

    public ChatUserBean getReceiveUser() {
        return receiveUser;
    }

    public void setReceiveUser(ChatUserBean receiveUser) {
        this.receiveUser = receiveUser;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Subclasses that extend the raw ChatBaseBean see msgContent as Object and need a cast.
     */
    public T getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(T msgContent) {
        this.msgContent = msgContent;
    }
}
