/*
 * Banner payload for a gift win. It holds sender and receiver names and avatars, the gift, noble
 * rank, banner background, counts, display time, a running total amount, a timestamp and a message
 * id. The type field that the gift message setters check against 0 is inherited, not declared
 * here. clone gives a field-by-field copy.
 */
package com.quatatec.get.live.liveim.messagebean;

public class MessageGiftBannerBean extends BaseBean implements Cloneable{

    public String sendUserNickName;//中奖送礼用户昵称
    public String sendUserHead;//中奖送礼用户头像
    public String receiveUserNickName;//收礼用户昵称
    public String receiveUserHead;//收礼用户用户头像
    public String giftName; //礼物名称
    public String giftIcon;//礼物图标
    public int giftNum; //礼物数量  大礼物中奖数量
    /**
     * The nobleName, nobleIcon and nobleLevel fields have no accessors, so they are read and
     * written only through the public fields.
     */
    public String nobleName;//爵位名称
    public String nobleIcon;//爵位图标
    public int nobleLevel;
    public String bannerUrl;// 礼物主播信息 banner背景图

    /**
     * A separate value from giftNum, and nothing keeps the two in step.
     */
    public int bannerCount; // 展示礼物中奖数

    /**
     * Its unit is not fixed here, unlike timeStamp, which is in milliseconds.
     */
    public int bannerKeepTime; // 抽奖小礼物：横幅在直播间停留展示的时间

    /**
     * A double, so sums may carry floating-point rounding; format it before display rather than
     * comparing for exact equality.
     */
    public double totalAmounts; //累计中奖金额

    public long timeStamp; // 当前消息时间 毫秒

    /**
     * Used to tell banner messages apart, for example to skip one already shown; nothing here
     * enforces that it is unique.
     */
    public String bannerMsgNo;//消息唯一标识

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }


    public String getSendUserNickName() {
        return sendUserNickName;
    }

    public void setSendUserNickName(String sendUserNickName) {
        this.sendUserNickName = sendUserNickName;
    }

    public String getSendUserHead() {
        return sendUserHead;
    }

    public void setSendUserHead(String sendUserHead) {
        this.sendUserHead = sendUserHead;
    }

    public String getReceiveUserNickName() {
        return receiveUserNickName;
    }

    public void setReceiveUserNickName(String receiveUserNickName) {
        this.receiveUserNickName = receiveUserNickName;
    }


    public String getReceiveUserHead() {
        return receiveUserHead;
    }

    public void setReceiveUserHead(String receiveUserHead) {
        this.receiveUserHead = receiveUserHead;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public int getBannerCount() {
        return bannerCount;
    }

    public void setBannerCount(int bannerCount) {
        this.bannerCount = bannerCount;
    }

    public int getBannerKeepTime() {
        return bannerKeepTime;
    }

    public void setBannerKeepTime(int bannerKeepTime) {
        this.bannerKeepTime = bannerKeepTime;
    }

    public double getTotalAmounts() {
        return totalAmounts;
    }

    public void setTotalAmounts(double totalAmounts) {
        this.totalAmounts = totalAmounts;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getBannerMsgNo() {
        return bannerMsgNo;
    }

    public void setBannerMsgNo(String bannerMsgNo) {
        this.bannerMsgNo = bannerMsgNo;
    }

    /**
     * Shallow copy through super.clone. Every field is a primitive or an immutable String, so the
     * copy shares no mutable state with the original. If the superclass clone throws, the trace is
     * printed and null is returned.
     */
    @Override
    public MessageGiftBannerBean clone() {
        MessageGiftBannerBean o = null;
        try {
            o = (MessageGiftBannerBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
