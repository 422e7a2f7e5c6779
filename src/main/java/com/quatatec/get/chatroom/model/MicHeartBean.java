/*
 * Carries a single long timestamp, which is 0 until it is set.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

public class MicHeartBean extends BaseBean {
    public long timestamp;
}
