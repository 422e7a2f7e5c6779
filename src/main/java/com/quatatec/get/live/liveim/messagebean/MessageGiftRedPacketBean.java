/*
 * Holds the payload of a password red-packet push: the sender's id, avatar and name, the packet
 * number and id, two timestamps, and the sign and type codes stored as strings. Every field is
 * public and also has a plain getter and setter, so callers may use either form. clone gives a
 * field-by-field copy whose String fields point to the same objects as the original's.
 */
package com.quatatec.get.live.liveim.messagebean;

public class MessageGiftRedPacketBean extends BaseBean implements Cloneable {

    /**
     * A long timestamp that stays 0 until it is set.
     */
    public long startReceiveTime;  // 发送信息时间时间戳（领取开始时间）
    public long endReceiveTime;    // 口令红包支付成功时间时间戳（不生效）
    public String sendNo;          // <发送口令红包编号>
    public String sendId;          // 发送口令红包id
    public String sendUid;         // 发送口令红包人id  发送人
    public String headPortraitUrl; // 发送口令红包人头像
    public String nickName;        // 发送口令红包人名字
    /**
     * Kept as a String, so checks compare it with "0" or "1" using equals, not integer comparison.
     */
    public String envelopeSign;    // 口令红包支付标识  支付成功 0:全员可领取 1：粉丝可领取
    public String msgPrefix;
    public String msgSuffix;
    /**
     * Coded the same way as envelopeSign: compare it with "1", "2" or "3" as text.
     */
    public String sendType;        // 口令红包类型  1:普通红包 2:铭牌红包 3: 头纱红包

    public long getStartReceiveTime() {
        return startReceiveTime;
    }

    public void setStartReceiveTime(long startReceiveTime) {
        this.startReceiveTime = startReceiveTime;
    }

    public long getEndReceiveTime() {
        return endReceiveTime;
    }

    public void setEndReceiveTime(long endReceiveTime) {
        this.endReceiveTime = endReceiveTime;
    }

    public String getSendNo() {
        return sendNo;
    }

    public void setSendNo(String sendNo) {
        this.sendNo = sendNo;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSendUid() {
        return sendUid;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEnvelopeSign() {
        return envelopeSign;
    }

    public void setEnvelopeSign(String envelopeSign) {
        this.envelopeSign = envelopeSign;
    }

    public String getMsgPrefix() {
        return msgPrefix;
    }

    public void setMsgPrefix(String msgPrefix) {
        this.msgPrefix = msgPrefix;
    }

    public String getMsgSuffix() {
        return msgSuffix;
    }

    public void setMsgSuffix(String msgSuffix) {
        this.msgSuffix = msgSuffix;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    /**
     * Casts the result of super.clone(). The class declares Cloneable, which Object.clone
     * requires.
     */
    @Override
    public MessageGiftRedPacketBean clone(){
        MessageGiftRedPacketBean bean = null;
        try {
            bean = (MessageGiftRedPacketBean) super.clone();
        }catch (CloneNotSupportedException ex){
            // On CloneNotSupportedException the trace is printed and null is returned, so callers
            // must check the result before use.
            ex.printStackTrace();
        }
        return bean;
    }
}
