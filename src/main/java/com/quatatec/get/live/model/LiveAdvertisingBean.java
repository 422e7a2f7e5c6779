/*
 * One in-room ad with an id, title, image, link and a carousel interval.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

/**
 * @Description:直播间广告
 */
public class LiveAdvertisingBean extends BaseBean {

    //广告ID
    public long id;
    //广告标题
    public String adTitle;
    //图片URL
    public String imgUrl;
    //跳转链接地址
    public String linkUrl;
    //轮播间隔，未设置时按3秒
    public double keepSecond;

    /**
     * Treats 0 as unset: a stored 0 reads back as 3, while 2.5 reads back as 2.5, so setting 0
     * restores the default.
     */
    public double getKeepSecond() {
        return keepSecond == 0 ? 3 : keepSecond;
    }

    public void setKeepSecond(double keepSecond) {
        this.keepSecond = keepSecond;
    }
}
