/*
 * One gift label with number, text and color, all strings, listed in GiftListBean.giftLabelList.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

public class GiftLabelListBean extends BaseBean {

    /**
     * 标签编号
     */
    public String labelNo;
    /**
     * 标签描述
     */
    public String labelDesc;
    /**
     * 标签描述的颜色
     */
    public String labelColor;
}
