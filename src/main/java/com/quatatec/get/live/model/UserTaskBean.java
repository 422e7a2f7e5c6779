package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

/**
 * @describe 直播间商城任务bean
 */
public class UserTaskBean extends BaseBean {

    /**
     * 任务ID
     */
    public String taskId;

    /**
     * 任务名称
     */
    public String taskName;

    /**
     * 任务描述
     */
    public String taskDetail;

    /**
     * 任务图标
     */
    public String iconUrl;

    /**
     * 完成次数
     */
    public int finishedCount;

    /**
     * 总次数
     */
    public int totalCount;

    /**
     * 任务状态(1.待领取；2.已完成)
     */
    public int state;

    /**
     * 奖励财富值
     */
    public int bonusCount;

    /**
     * 奖励类型（1优惠券；2 麋鹿币）
     */
    public int bonusType;

    /**
     * 奖励名称
     */
    public String bonusName;
}
