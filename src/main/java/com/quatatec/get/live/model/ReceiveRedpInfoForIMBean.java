/*
 * Response after claiming a red packet: an int result code, a String result message, the send id
 * and a MessageGiftRedEndPacketGetBean held in successMsgVO.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftRedEndPacketGetBean;

/**
 * @desc 接受红包之后，请求成功返回的bean
 */
public class ReceiveRedpInfoForIMBean extends BaseBean {

    /**
     * resultCode : 1
     * resultMsg : 1
     * sendNo : sadfasf
     * successMsgVO : {}
     */

    public int resultCode;
    public String resultMsg;// 1：领取失败，2：已过期，3：已抢光
    public String sendNo;//发送id
    public MessageGiftRedEndPacketGetBean successMsgVO;

}
