/*
 * Chat room text message payload holding the content and two per-sender flags, with plain
 * accessors.
 */
package com.quatatec.get.live.liveim.messagebean;

public class ChatRoomMessageEntity extends BaseBean {

    private String content;

    private boolean isRankTop; //是否在排行榜

    private boolean refuse; //是否拒收 局部禁言

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRankTop() {
        return isRankTop;
    }

    /**
     * The setter drops the "is" prefix so it pairs with the boolean getter isRankTop.
     */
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
