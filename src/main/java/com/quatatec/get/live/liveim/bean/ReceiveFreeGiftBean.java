/*
 * Carries the two values returned when a free gift is claimed, a count and a static icon, with
 * plain accessors and no validation.
 */
package com.quatatec.get.live.liveim.bean;

import com.quatatec.get.base.BaseBean;

/**
 * Description : 领取免费礼物返回字段
 */
public class ReceiveFreeGiftBean extends BaseBean{

    private int num;//数量
    private String staticIcon;//静态图标

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getStaticIcon() {
        return staticIcon;
    }

    public void setStaticIcon(String staticIcon) {
        this.staticIcon = staticIcon;
    }
}
