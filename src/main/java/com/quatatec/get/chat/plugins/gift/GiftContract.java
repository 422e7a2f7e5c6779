/*
 * View contract the gift presenter and adapter call back into for the gift list, the coin balance
 * and gift taps.
 */
package com.quatatec.get.chat.plugins.gift;

import java.util.List;

public interface GiftContract {

    void getGiftListCallback(List<GiftBean> beans);

    void setMoney(int money);

    void giftClick(GiftBean bean);
}
