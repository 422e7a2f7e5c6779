package com.quatatec.get.live.model;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

// 套餐明细
public class PropDetailBean extends BaseBean {

    /**
     * 启动有效期
     */
    public String invalidDateStr;
    /**
     * 剩余价值，
     */
    public String remainAmounts;
    /**
     * 剩余数量
     */
    public String remainNum;
}
