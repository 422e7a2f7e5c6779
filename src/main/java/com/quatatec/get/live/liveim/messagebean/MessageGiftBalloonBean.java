package com.quatatec.get.live.liveim.messagebean;

/** A gift's balloon message (balloonMsgVO): the room's balloon progress after the gift. */
public class MessageGiftBalloonBean extends BaseBean implements Cloneable {
    public boolean success;
    public String giftIcon;
    public long timestamp;
    public String percentage;
    public int recommendTime;
    public int num;

    public boolean isSuccess() {
        return success;
    }

    public String getPercentage() {
        return percentage;
    }

    public int getRecommendTime() {
        return recommendTime;
    }

    public int getNum() {
        return num;
    }

    @Override
    public MessageGiftBalloonBean clone() {
        try {
            return (MessageGiftBalloonBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
