/*
 * Describes one image chat message: the sender, the receive time, the receive and send status, the
 * direction, and the image details held in an MsgImageEntity. All six fields are private, each
 * with a getter and setter, and no setter checks its value.
 */
package com.quatatec.get.live.liveim.messagebean;

import com.common.im.messagebean.MsgImageEntity;

public class MessageImageBean extends BaseBean {

    private String senderId; // sendId 发送人id
    private int receiveTime; // 接受时间
    private int receiveStatus; // 接收状态
    /**
     * Only 1 and 2 carry a meaning; any other int is stored unchanged.
     */
    private int direction; // 1、发送，2接收
    private int sendStatus; // 1 发送成功
    private MsgImageEntity msgContent; // 消息体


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

    /**
     * Returns this same instance, so edits made through it change the bean.
     */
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
