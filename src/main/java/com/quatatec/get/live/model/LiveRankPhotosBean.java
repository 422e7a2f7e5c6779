package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

/** A top contributor of a room, shown by avatar. */
public class LiveRankPhotosBean extends BaseBean {
    private String customerId;
    private String avatar;

    public String getCustomerId() {
        return customerId;
    }

    public String getAvatar() {
        return avatar;
    }
}
