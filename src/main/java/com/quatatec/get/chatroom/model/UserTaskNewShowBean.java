/*
 * Carries the single integer status of the check for new task display popups.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

/**
 * Description: 检测是否有新任务展示弹框
 */
public class UserTaskNewShowBean extends BaseBean {

    public int status;

}
