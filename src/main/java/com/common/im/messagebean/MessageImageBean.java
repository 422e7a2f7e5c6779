/*
 * Plain holder for an image message. It holds a sender id, a receive time, send and receive
 * status, a direction and a nested MsgImageEntity. Each value has a getter and setter with no
 * validation, and defaults are Java's zero and null.
 */
package com.common.im.messagebean;

/**
 * 类描述：图片消息
 */

public class MessageImageBean extends BaseBean {
    private String senderId;
    /**
     * Held as an int, so any time value stored here must fit within the int range.
     */
    private int receiveTime;
    private int sendStatus;
    private int receiveStatus;
    private int direction;
    /**
     * Nested content object, null until setMsgContent is called.
     */
    private MsgImageEntity msgContent;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(int receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public MsgImageEntity getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(MsgImageEntity msgContent) {
        this.msgContent = msgContent;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
