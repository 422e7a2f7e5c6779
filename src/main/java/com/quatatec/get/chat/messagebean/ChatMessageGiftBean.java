/*
 * Gift chat message: a ChatBaseBean whose gift field is set by the constructor.
 */
package com.quatatec.get.chat.messagebean;

import java.io.Serializable;

public class ChatMessageGiftBean extends ChatBaseBean {

    public GiftBean gift;

    public ChatMessageGiftBean(GiftBean gift) {
        this.gift = gift;
    }

    /**
     * Static, so serializing it carries no reference to an enclosing instance.
     */
    public static class GiftBean implements Serializable {
        public String giftName;                //送礼物名称
        public String giftCode;                //礼物编号
        public String background;              //礼物背景
        public String giftIcon;                //礼物图标
        public int giftValue;                  //礼物价值
    }
}
