package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

/** A line of the egg game's winners ticker. */
public class QryRollMsgBean extends BaseBean {
    private String nickName;
    private String name;
    private int num;

    public String getNickName() {
        return nickName;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
