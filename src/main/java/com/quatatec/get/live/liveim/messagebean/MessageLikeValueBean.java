/*
 * Pushes the on/off state of the intimacy value, together with a send time and notice text. The
 * fields are public and also have getters and setters.
 */
package com.quatatec.get.live.liveim.messagebean;

/**
 * Description: 开关亲密值推送
 */

public class MessageLikeValueBean extends BaseBean {

    public boolean loveValueSwitch; // 推送开关亲密值开关 true 开 false
    /**
     * Held as a String, so it must be parsed, for example with Long.parseLong, before any time
     * arithmetic.
     */
    public String sendTimestamp;    // 推送时间戳    (推送时间+10分钟)   毫秒
    public String notice;           // 推送内容，关注主播能增进亲密值100以上，文案后续验证写

    public boolean isLoveValueSwitch() {
        return loveValueSwitch;
    }

    public void setLoveValueSwitch(boolean loveValueSwitch) {
        this.loveValueSwitch = loveValueSwitch;
    }

    public String getSendTimestamp() {
        return sendTimestamp;
    }

    public void setSendTimestamp(String sendTimestamp) {
        this.sendTimestamp = sendTimestamp;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
