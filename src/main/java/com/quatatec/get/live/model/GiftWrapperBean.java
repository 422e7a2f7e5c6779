/*
 * Carries one gift's on-screen animation state: combo count, click id, show time, receiver, two
 * screen points, icons and hit settings. It is a plain object rather than a BaseBean.
 */
package com.quatatec.get.live.model;

import android.graphics.PointF;

/**
 * 礼物动画包裹类， 可在参数中添加自己需要的字段
 */
public class GiftWrapperBean {

    /**
     * 当前连击数
     */
    public int number;

    /**
     * 礼物唯一标识
     */
    public String hitMsgNo = "";

    /**
     * 礼物要显示出来的时间
     */
    public long animShowTime;

    public ChatRoomReceiverBean chatRoomReceiverBean;

    /**
     * Both points stay null until assigned, so drawing code must set them first.
     */
    public PointF pointF;
    public PointF pointFHead;

    public long totalAmounts;
    public boolean isSelfShowTop;
    public String staticIcon;
    public String dynamicIcon;
    public int hitIndex;
    public long hitHeadKeepTime;
    public int hitFlag;//1表示会出现，0表示不出现
    public int allMacFlag;//全麦标示 1支持全麦
}
