/*
 * Holds one limited-time emoji draw: emoji and activity ids, activity status, a room id and the
 * list of draw results. It overrides getRoomId and setRoomId from the message-bean BaseBean,
 * backing both with this class's own private roomId field.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

import java.util.List;

public class EmojiLotteryBean extends BaseBean {

    //10分钟限时表情ID
    private int emojiId;

    //此活动状态0:'无法参加活动'，1:'可以参加活动'，2:'参加过本活动'
    private int actStatus;

    //活动ID
    private int id;

    //主播号
    private String roomId;

    //中奖结果集合
    private List<String> rollResults;

    public int getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(int emojiId) {
        this.emojiId = emojiId;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns this class's own field instead of calling the base implementation.
     */
    @Override
    public String getRoomId() {
        return roomId;
    }

    /**
     * Writes only this class's field, and getRoomId reads that same field back.
     */
    @Override
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Returns the stored list itself, with no copy made, and returns null until a list is set.
     */
    public List<String> getRollResults() {
        return rollResults;
    }

    public void setRollResults(List<String> rollResults) {
        this.rollResults = rollResults;
    }
}
