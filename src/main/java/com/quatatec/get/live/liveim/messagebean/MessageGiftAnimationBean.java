package com.quatatec.get.live.liveim.messagebean;

/** A gift's animation message (giftMsgVO): what the room plays, and who sent it to whom. */
public class MessageGiftAnimationBean extends BaseBean implements Cloneable {
    public String giftName;
    public int giftNum;
    public String giftIcon;
    public String animateUrl;
    public int animateFlag;
    public int animateThroughFlag;
    public int animationType;
    public String sendNickName;
    public String receiveNickName;
    public String viewReceiveName;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getAnimateUrl() {
        return animateUrl;
    }

    public void setAnimateUrl(String animateUrl) {
        this.animateUrl = animateUrl;
    }

    /** 1: a vehicle's entrance. */
    public int getAnimationType() {
        return animationType;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    @Override
    public MessageGiftAnimationBean clone() {
        try {
            return (MessageGiftAnimationBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
