/*
 * Carries a single int status, which is 0 until it is set.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

public class TaskConfigBean extends BaseBean {
    public int status;
}
