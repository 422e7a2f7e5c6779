/*
 * Holds the result of a chat-room gift send: a result code and message, updated totals and
 * balances, the receivers, and optional marquee, banner and full-screen message bodies. The hit
 * fields describe the combo marker tied to each click, and the icon and all-mic fields describe
 * the gift itself.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftAnimationBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBannerBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftMarqueeBean;

import java.util.List;

public class ChatRoomGiftSendBean extends BaseBean {

    /**
     * GIFT_ERROR_RESULT_CODE_UNKNOWN = -1;           未知
     * GIFT_ERROR_RESULT_CODE_TREASURE = -2;          余额不足
     * GIFT_ERROR_RESULT_CODE_PROPS = -3;             道具不足
     * GIFT_ERROR_RESULT_CODE_LIMIT = -4;             限时
     */
    public int resultCode;
    public String resultMsg;

    /**
     * A whole-number total kept as a long, while the two balance fields below are doubles.
     */
    public long totalAmounts;
    public double rechargeAmounts;
    public double redAmounts;

    public int loveValue;
    /**
     * Starts as an empty string rather than null, unlike the other string fields here.
     */
    public String sendUid = "";

    public  MessageGiftMarqueeBean pmdMsgVO;//跑马灯消息体

    /**
     * Each entry is a ChatRoomReceiverBean; the list stays null until it is assigned.
     */
    public  List<ChatRoomReceiverBean> receiverList;//接收方

    public MessageGiftBannerBean bannerMsgVO;//banner消息体

    public  MessageGiftAnimationBean giftMsgVO;//全屏消息体

    public String hitMsgNo;//礼物标识ID（每次点击发送）

    public int hitFlag;//1表示会出现，0表示不出现

    public int hitHeadFlag;//1表示会出现，0表示不出现

    public long hitHeadKeepTime;//礼物标识停留时间

    public int hitIndex;//礼物连击等级

    public int remainNum;//赠送礼物后，礼物剩余数量

    public String giftBaseNo;//礼物标识

    public String staticIcon;

    public String dynamicIcon;

    public int allMacFlag;//全麦标示 1支持全麦


}
