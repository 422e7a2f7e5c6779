/*
 * Holds the result of a gift send: the result code and message, remaining balances and item count,
 * the receivers, and optional animation, balloon, marquee and banner message bodies. Unlike
 * ChatRoomGiftSendBean, it adds a balloon body and a message identifier but has no combo-hit
 * fields.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftAnimationBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBalloonBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBannerBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftMarqueeBean;

import java.util.List;

public class GiftSendBean extends BaseBean {

    public int resultCode;
    public String resultMsg;
    public double rechargeAmounts;
    public double redAmounts;
    public int remainNum;
    public String giftBaseNo;
    public String receiveUserUid;
    /**
     * Kept as a string id, separate from the receiver fields.
     */
    public String msgIdentifier;//礼物赠送ID
    public List<ChatRoomReceiverBean> receiverList;
    public MessageGiftAnimationBean giftMsgVO;
    public MessageGiftBalloonBean balloonMsgVO;//礼物红包VO
    public MessageGiftMarqueeBean pmdMsgVO;//跑马灯消息体
    public MessageGiftBannerBean bannerMsgVO;//banner消息体

}
