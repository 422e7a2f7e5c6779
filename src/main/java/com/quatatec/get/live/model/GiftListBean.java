package com.quatatec.get.live.model;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

import java.util.List;

public class GiftListBean extends BaseBean {

    /**
     * 分类名
     */
    public String categoryName;

    /**
     * 分类编号
     */
    public String categoryNo;

    /**
     * 礼物编号
     */
    public String giftBaseNo;
    /**
     * 礼物名称
     */
    public String giftName;
    /**
     * 璀璨数
     */
    public String giftPrice;
    /**
     * 静态icon
     */
    public String staticIcon;
    /**
     * 动态icon
     */
    public String dynamicIcon;
    /**
     * 限时过期时间
     */
    public String invalidDateStr;
    /**
     * 道具数量
     */
    public int propsNum;
    /**
     * 是否出现组合面板 1:显示 0:不显示
     */
    public int assembleFlag;
    /**
     * 是否出现banner 1:显示 0:不显示
     */
    public int bannerFlag;
    /**
     * 是否出现连击礼物标示 1:显示 0:不显示
     */
    public int hitFlag;
    /**
     * 是否全屏动画 1:显示 0:不显示
     */
    public int animateFlag;

    /**
     * 礼物标识停留时间
     */
    public int hitHeadKeepTime;
    /**
     * 礼物标识停留时间
     */
    public int hitKeepTime;
    /**
     * banner停留时间
     */
    public int pmdKeepTime;
    /**
     * 是否出现跑马灯 1:显示 0:不显示
     */
    public int pmdFlag;
    /**
     * banner背景底图
     */
    public String pmdBackUrl;
    /**
     * 是否出现连击礼物标示 1:显示 0:不显示
     */
    public int hitHeadFlag;
    /**
     * 全屏动画地址
     */
    public String animateUrl;
    /**
     * 璀璨数
     */
    public long totalAmounts;
    /**
     * 爱心值
     */
    public int loveValue;
    public Integer nobleLimitLevel;
    public String nobleLimitName;
    public Integer nobleFlag;//后台返回1:开通 0:未开通

    public List<GiftAssembleListBean> giftAssembleList;
    public List<GiftBannerLimitListBean> giftBannerLimitList;
    public List<GiftLabelListBean> giftLabelList;

    public String getCategoryName() {
        return categoryName;
    }
}
