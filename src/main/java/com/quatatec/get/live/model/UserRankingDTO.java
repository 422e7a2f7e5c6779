/*
 * Holds one ranking-list response: the period code, the ranked entries, the end and current times,
 * the current user's rank, and the text used when sharing the list.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * rankingList starts as an empty list, so reading it before data is assigned gives no entries
 * rather than null.
 */
public class UserRankingDTO extends BaseBean {

    /**
     * 排行榜的周期格式 唯一标识
     * 1为小时榜,2为天榜,3为周榜,4为总榜
     */
    public int capacity;

    //####以下接口返回的榜单数据+上榜用户信息
    public List<UserRankListBean> rankingList = new ArrayList<>();
    /**
     * 排行榜结束时间
     */
    public long endDate;

    /**
     * 当前时间
     */
    public long nowDate;

    /**
     * 是否上榜，否-1，是-上榜排行
     */
    public int myRank = -1;

    /**
     * 分享内容：排行榜主要用来区分分享类型
     */
    public String shareContent;
    /**
     * 分享标题：分享出去的标题
     */
    public String shareTitle;
    /**
     * 分享链接地址：分享出去的链接地址
     */
    public String shareLinkUrl;
    /**
     * 分享图标地址：分享出去的图标地址
     */
    public String shareIconUrl;

    /**
     * Defaults to an empty string, the same as the field with this name on UserRankListBean.
     */
    public String hisStr="";
}
