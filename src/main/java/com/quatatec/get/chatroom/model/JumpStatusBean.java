package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

public class JumpStatusBean extends BaseBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
