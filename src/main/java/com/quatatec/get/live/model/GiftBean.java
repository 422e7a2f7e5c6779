package com.quatatec.get.live.model;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

import java.util.List;

/**
 * 礼物列表
 */
public class GiftBean extends BaseBean {

    /**
     * 分类名
     */
    public String categoryName ;

    /*
    分类编号
     */
    public String categoryNo;

    /**
     * 礼物list
     */
    public List<GiftListBean> giftList;

}
