package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

/** Whether the first-recharge offer shows, as the server's status string. */
public class DisplayFirstCharge extends BaseBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
