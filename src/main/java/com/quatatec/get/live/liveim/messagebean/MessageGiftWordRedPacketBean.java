/*
 * Holds a trimmed red-packet payload with only the number, sign, prefix, suffix and type. It has
 * no sender, timestamps or clone support. The coded fields are Strings, so compare them as text,
 * for example "1" for the sign or "2" for the type.
 */
package com.quatatec.get.live.liveim.messagebean;

public class MessageGiftWordRedPacketBean  extends BaseBean {

    public String sendNo;          // <发送口令红包编号>
    public String envelopeSign;    // 口令红包支付标识  支付成功 0:全员可领取 1：粉丝可领取
    public String msgPrefix;
    public String msgSuffix;
    /**
     * Values arrive as strings, so sendType.equals("3") works, but an int comparison would not
     * compile.
     */
    public String sendType;        // 口令红包类型  1:普通红包 2:铭牌红包 3: 头纱红包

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
}
