/*
 * One limited-quantity banner entry for a gift, listed in GiftListBean.giftBannerLimitList.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

public class GiftBannerLimitListBean extends BaseBean {

    /**
     * 限量文案
     */
    public String limitUrl;
    /**
     * 限量数
     */
    public int limitCount;
    /**
     * 展示时长
     */
    public int showTime;
}
