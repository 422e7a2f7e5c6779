/*
 * Callback that delivers a RangeGetGiftDetailBean holding gift list details (礼物列表信息).
 */
package app.chat;

import com.quatatec.get.live.liveim.bean.RangeGetGiftDetailBean;

/**
 * description 礼物列表信息回调
 */

public interface GiftDetailCallback {

    void setData(RangeGetGiftDetailBean giftDetailBean);
}
