/*
 * Holds pending red-packet messages in two lists, one for countdown packets and one for command
 * packets, plus a result code. The getters and setters store and return the same list references.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftRedPacketBean;

import java.util.List;

/**
 * 待领取红包信息实体类
 */

public class WaitReceiveRedpInfoBean extends BaseBean {

    /**
     * There is no default value, so this stays null until it is set.
     */
    public List<MessageGiftRedPacketBean> envelopeCountDownList;

    public List<MessageGiftRedPacketBean> envelopeCommandList;

    /**
     * No getter or setter exists for this field, so callers use it directly as a public field.
     */
    public int resultCode;

    public List<MessageGiftRedPacketBean> getEnvelopeCountDownList() {
        return envelopeCountDownList;
    }

    public void setEnvelopeCountDownList(List<MessageGiftRedPacketBean> envelopeCountDownList) {
        this.envelopeCountDownList = envelopeCountDownList;
    }

    public List<MessageGiftRedPacketBean> getEnvelopeCommandList() {
        return envelopeCommandList;
    }

    public void setEnvelopeCommandList(List<MessageGiftRedPacketBean> envelopeCommandList) {
        this.envelopeCommandList = envelopeCommandList;
    }
}
