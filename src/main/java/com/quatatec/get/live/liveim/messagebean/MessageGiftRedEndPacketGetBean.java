/*
 * Notice that a red packet or points send has been claimed. It carries the send number and type,
 * whether it is finished, the claimer's id and nickname, and the amount claimed. Every field is a
 * String with a plain accessor, so clone's shallow copy shares no mutable state. On a clone
 * failure it prints the trace and returns null.
 */
package com.quatatec.get.live.liveim.messagebean;

public class MessageGiftRedEndPacketGetBean extends BaseBean  implements Cloneable{
    public String sendNo;//优惠券编号
    public String sendType;//优惠券类型 RED_PACKET,POINT
    /**
     * Text, not a boolean, so callers must compare the string rather than test it directly.
     */
    public String finishFlag;//是否被领取完毕 TRUE
    public String customerId;//用户id
    public String sendNickName;//用户昵称
    /**
     * A String, so it must be parsed before any arithmetic; a null or non-numeric value is stored
     * as given.
     */
    public String receiveAmount;//领取金额

    public String getSendNo() {
        return sendNo;
    }

    public void setSendNo(String sendNo) {
        this.sendNo = sendNo;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(String finishFlag) {
        this.finishFlag = finishFlag;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public String getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(String receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    @Override
    public MessageGiftRedEndPacketGetBean clone() {
        MessageGiftRedEndPacketGetBean o = null;
        try {
            o = (MessageGiftRedEndPacketGetBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }


}
