/*
 * Plain holder for a room message: a content string plus the isRankTop and refuse flags, each read
 * and written through its own getter and setter without any checks.
 */
package com.common.im.messagebean;

/**
 * 类描述：IM 房间消息
 */

public class ChatRoomMessageEntity extends BaseBean {
    private String content;
    private boolean isRankTop;
    private boolean refuse;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRankTop() {
        return isRankTop;
    }

    public void setRankTop(boolean rankTop) {
        isRankTop = rankTop;
    }

    public boolean isRefuse() {
        return refuse;
    }

    public void setRefuse(boolean refuse) {
        this.refuse = refuse;
    }
}
