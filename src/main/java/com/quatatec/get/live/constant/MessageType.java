/*
 * Maps integer message codes to named message kinds and back; each constant carries one fixed
 * code, and getMessageType turns a received code into its constant.
 */
package com.quatatec.get.live.constant;

public enum MessageType {

    /**
     * 消息类型
     */
    TYPE_TIME(-1),
    TYPE_HEAD(0),
    TYPE_TEXT(1),      //   普通文本
    TYPE_PIC(2),    //   图片
    TYPE_VOICE(3),     //语音
    TYPE_VIDEO(4),    //  视频
    TYPE_GIFT(5),    //  礼物
    TYPE_CALL_GIFT(6),    //  电话礼物消息
            TYPE_RECHARGE(7),
    TYPE_PULL_BLACK(8),
    TYPE_CALL_CAMERA_SWITCH(9),//通话中打开摄像头
    TYPE_SUBSCRIBE(20),
    TYPE_NOTIFY(-100),
    TYPE_NOTIFY_EVALUATE(26),

    TYPE_ORDER_STATUS(21),
    TYPE_ORDER_SERVICE(22),
    TYPE_ORDER_STATE(23),   //订单改变状态
    TYPE_MATCH_CHARGE(27),
    ;
    /**
     * The initializer of 1 never survives, because the constructor always overwrites it with the
     * constant's own code.
     */
    private int value = 1;

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in declaration order and returns the first match; unknown codes fall back to
     * TYPE_TEXT, so getMessageType(99) gives TYPE_TEXT, getMessageType(-100) gives TYPE_NOTIFY,
     * and null is never returned.
     */
    public static MessageType getMessageType(int state) {
        MessageType MessageState = TYPE_TEXT;
        for (MessageType type : MessageType.values()) {

            if (type.getValue() == state) {
                MessageState = type;
                return MessageState;
            }
        }
        return MessageState;
    }
}
