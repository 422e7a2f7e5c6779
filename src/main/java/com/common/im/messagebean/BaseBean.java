package com.common.im.messagebean;

/**
 * 类描述：聊天室消息的公共字段（JSON）
 */
public class BaseBean {
    private int type;
    private String targetId;
    private String roomId;
    private int categoryId;
    private MessageUserBean sendUser;
    private String msgIdentifier;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setSendUser(MessageUserBean sendUser) {
        this.sendUser = sendUser;
    }

    public String getMsgIdentifier() {
        return msgIdentifier;
    }
}
