package com.quatatec.get.chat.plugins.gift;

import java.io.Serializable;

/** A gift of the private chat's gift panel. */
public class GiftBean implements Serializable {
    private String giftCode;
    private String giftName;
    private String giftIcon;
    private String background;
    private int giftValue;

    public String getGiftCode() {
        return giftCode;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getBackground() {
        return background;
    }

    public int getGiftValue() {
        return giftValue;
    }
}
