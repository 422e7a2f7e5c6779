/*
 * Holds a send result: a result code and message, plus the MessageGiftRedPacketBean built for
 * display. The code and the message body have accessors, but resultMsg has none and is read as a
 * public field. All fields are public, so setters can be bypassed.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftRedPacketBean;

public class LiveSendRedPBean extends BaseBean {

    /**
     * GIFT_ERROR_RESULT_CODE_UNKNOWN = -1;           未知
     * GIFT_ERROR_RESULT_CODE_TREASURE = -2;          余额不足
     * GIFT_ERROR_RESULT_CODE_PROPS = -3;             道具不足
     * GIFT_ERROR_RESULT_CODE_LIMIT = -4;             限时
     */
    public int resultCode;
    public String resultMsg;
    public MessageGiftRedPacketBean sendEnvelopeMsg;

    /**
     * Returns the code unchanged; no mapping to the negative error kinds happens here.
     */
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Returns the stored message body itself, which is null until set.
     */
    public MessageGiftRedPacketBean getSendEnvelopeMsg() {
        return sendEnvelopeMsg;
    }

    public void setSendEnvelopeMsg(MessageGiftRedPacketBean sendEnvelopeMsg) {
        this.sendEnvelopeMsg = sendEnvelopeMsg;
    }
}
