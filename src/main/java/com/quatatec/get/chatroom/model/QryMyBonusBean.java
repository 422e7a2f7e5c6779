package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

/** One of the user's egg-game prizes. */
public class QryMyBonusBean extends BaseBean {
    /** 1: red notes, 2: a room gift. */
    private int type;
    private String name;
    private String giftIconUrl;
    private int num;
    private long createTime;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getGiftIconUrl() {
        return giftIconUrl;
    }

    public int getNum() {
        return num;
    }

    public long getCreateTime() {
        return createTime;
    }
}
