package com.quatatec.get.live.liveim.messagebean;

import java.io.Serializable;

/** The fields that every chat-room message carries in its JSON, and the client's own read and resend marks. */
public class BaseBean implements Serializable {
    public int type;
    public String targetId;
    public String roomId;
    public int categoryId;
    public MessageUserBean sendUser;
    public String msgIdentifier;
    public long timeFlag;
    private transient boolean read;
    private transient int resendTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public MessageUserBean getSendUser() {
        return sendUser;
    }

    public void setSendUser(MessageUserBean sendUser) {
        this.sendUser = sendUser;
    }

    public String getMsgIdentifier() {
        return msgIdentifier;
    }

    public void setMsgIdentifier(String msgIdentifier) {
        this.msgIdentifier = msgIdentifier;
    }

    public void setTimeFlag(long timeFlag) {
        this.timeFlag = timeFlag;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getResendTime() {
        return resendTime;
    }

    public void addResendTime() {
        resendTime++;
    }
}
