/*
 * Carries only the review status string; the existing comment lists its codes.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

public class CheckStatusBean extends BaseBean {

    //审核状态(-5已驳回 1:待审核  5:已通过)
    public String checkStatus;


}
