/*
 * Carries a single int round, which is 0 until it is set.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

public class CRStepResultBean extends BaseBean {
    public int round;
}
