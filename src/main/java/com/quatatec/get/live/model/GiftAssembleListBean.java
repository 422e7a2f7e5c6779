/*
 * One combo option for a gift, listed in GiftListBean.giftAssembleList: number, text, a count kept
 * as a string, and a combo-display flag.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

public class GiftAssembleListBean extends BaseBean {

    /**
     * 组合编号
     */
    public String assembleParamNo;
    /**
     * 组合文案
     */
    public String assembleDesc;
    /**
     * 组合数量
     */
    public String assembleNum;
    /**
     * 是否展示连击 1:展示 0：不展示
     */
    public int showHitFlag;
}
