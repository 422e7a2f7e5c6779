package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

/** The user's hammers and the price of one. */
public class QryHammerBean extends BaseBean {
    private int count;
    private int price;

    public int getCount() {
        return count;
    }

    public int getPrice() {
        return price;
    }
}
