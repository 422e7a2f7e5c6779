/*
 * Wraps one private gift name string behind a getter and a setter; the name is null until set.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

public class PoolGiftBean extends BaseBean {

    private String giftName;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
