/*
 * Carries the single integer status of the check for new task point gifts.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

/**
 * Description: 检测是否有新任务积分礼物
 */
public class UserTaskNewPointBean extends BaseBean {

    public int status;

}
