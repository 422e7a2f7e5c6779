/*
 * Wraps a Rong IM Message so it can be shown as a row in a multi-type list adapter. The
 * constructor copies fields from the source message. The integer constants name row types for sent
 * and received text, image, voice, media and gift messages, and for notify and service rows. In
 * this class getItemType returns RECALL_TYPE for every instance. A flag set by the caller records
 * whether the message falls in the same minute as the one before it.
 */
package com.quatatec.get.live.liveim.messagebean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class ConversationMessage extends Message implements MultiItemEntity {

    /**
     * Row type ids for the adapter: 0x1210, then 0x1212 through 0x1226. Each must stay distinct
     * for the adapter to tell row types apart.
     */
    public static final int RECALL_TYPE = 0x1210;  //撤回类型
    public static final int IMAGE_SENT_TYPE = 0x1212; //发送图片
    public static final int IMAGE_RECEIVE_TYPE = 0x1213; //接收图片
    public static final int TEXT_SENT_TYPE = 0x1214;   //发送文本
    public static final int TEXT_RECEIVE_TYPE = 0x1215; //接收文本
    public static final int VOICE_SENT_TYPE = 0x1216;   //发送语音
    public static final int VOICE_RECEIVE_TYPE = 0x1217; //接收语音
    public static final int MEDIA_SENT_TYPE = 0x1218;  //发送多媒体
    public static final int MEDIA_RECEIVE_TYPE = 0x1219; //接收多媒体
    public static final int GIFT_SENT_TYPE = 0x1220; //礼物
    public static final int GIFT_RECEIVE_TYPE = 0x1221; //礼物
    public static final int NOTIFY_TYPE = 0x1222; //Notify
    public static final int SERVICE_TYPE = 0X1223;  //service
    public static final int NOTIFY_TYPE_EVALUATE = 0x1224; //Notify 评价
    public static final int NOTIFY_TYPE_RECEIVE_EVALUATE = 0x1225; //Notify 评价的反馈
    /**
     * 匹配中-充值tips
     */
    public static final int SERVICE_MATCH_CHARGE_TIPS = 0x1226;

    private boolean mSameMinute;

    /**
     * Copies each listed field from message through the superclass setters. Any Message field not
     * listed here keeps its default.
     */
    public ConversationMessage(Message message) {
        setContent(message.getContent());
        setConversationType(message.getConversationType());
        setMessageDirection(message.getMessageDirection());
        setReceivedTime(message.getReceivedTime());
        setSentStatus(message.getSentStatus());
        setTargetId(message.getTargetId());
        setMessageId(message.getMessageId());
        setObjectName(message.getObjectName());
        setUId(message.getUId());
        setExtra(message.getExtra());
        setReadReceiptInfo(message.getReadReceiptInfo());
        setSentTime(message.getSentTime());
        setSenderUserId(message.getSenderUserId());
        setReceivedStatus(message.getReceivedStatus());

    }

    public boolean equalsType(Class<? extends MessageContent> clazz) {
        MessageTag onGetMessage = getContent().getClass().getAnnotation(MessageTag.class);
        MessageTag target = clazz.getAnnotation(MessageTag.class);
        return TextUtils.equals(onGetMessage.value(), target.value());
    }

    /**
     * The caller decides whether this message shares a minute with the previous one; this only
     * stores the flag that isSameMinuteWithBefore returns.
     */
    public void setSameReceiveTimeWithBefore(boolean mSameMinute) {
        this.mSameMinute = mSameMinute;

    }

    public boolean isSameMinuteWithBefore() {
        return mSameMinute;
    }

    @Override
    public int getItemType() {
        return RECALL_TYPE;
    }
}
