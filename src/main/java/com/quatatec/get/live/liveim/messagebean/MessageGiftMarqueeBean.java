package com.quatatec.get.live.liveim.messagebean;

/** A gift's marquee message (pmdMsgVO), which runs across rooms and can lead to the sender's room. */
public class MessageGiftMarqueeBean extends BaseBean implements Cloneable {
    public String giftName;
    public int giftNum;
    public String giftIcon;
    public String animateUrl;
    public String sendUserNickName;
    public String sendUserHead;
    public String receiveUserNickName;
    public String receiveUserHead;
    public String pmdKeepTime;
    public String pmdBackUrl;
    public String roomName;
    public int roomType;
    public int nobleLevel;
    public String nobleName;

    @Override
    public MessageGiftMarqueeBean clone() {
        try {
            return (MessageGiftMarqueeBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
