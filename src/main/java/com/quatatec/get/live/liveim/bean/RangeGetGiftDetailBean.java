/*
 * Holds the result of a gift detail request as plain fields with getters and setters on top of
 * BaseBean. There is no logic, so each value is whatever was last set, and unset fields keep Java
 * defaults (false, null, 0).
 */
package com.quatatec.get.live.liveim.bean;

import com.quatatec.get.base.BaseBean;

public class RangeGetGiftDetailBean extends BaseBean {

    private boolean success;
    private String giftNo;// 礼物编号
    private String giftIcon; // 礼物列表icon
    /**
     * Stored as a String rather than a boolean, so callers must interpret its text themselves.
     */
    private String percentage;// 是否已中奖
    private int surplusTime;// 错过摇摆时间，秒为单位
    private int recommendTime;// 摇摆建议时间，秒为单位
    /**
     * Typed as Object, so a caller must check its runtime type before casting or reading it.
     */
    private Object tostTips;
    private int num; //礼物数量
    /**
     * Nothing ties balloonValue to balloonTotalValue: a value above the total, or a negative one,
     * is stored as given.
     */
    private int balloonValue; // 气球值
    private int balloonTotalValue; // 气球达标值

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getGiftNo() {
        return giftNo;
    }

    public void setGiftNo(String giftNo) {
        this.giftNo = giftNo;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public int getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(int surplusTime) {
        this.surplusTime = surplusTime;
    }

    public int getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(int recommendTime) {
        this.recommendTime = recommendTime;
    }

    public Object getTostTips() {
        return tostTips;
    }

    public void setTostTips(Object tostTips) {
        this.tostTips = tostTips;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getBalloonValue() {
        return balloonValue;
    }

    public void setBalloonValue(int balloonValue) {
        this.balloonValue = balloonValue;
    }

    public int getBalloonTotalValue() {
        return balloonTotalValue;
    }

    public void setBalloonTotalValue(int balloonTotalValue) {
        this.balloonTotalValue = balloonTotalValue;
    }
}
