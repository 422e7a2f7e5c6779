/*
 * Holds three daily-task flags for chatting, sharing and watching time. Each is false until set,
 * and each is exposed through an is-prefixed getter and a setter.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

public class DailyTaskBean extends BaseBean {

    /** 聊天 */
    private boolean taskChat;

    /** 分享 */
    private boolean taskShare;

    /** 观看 */
    private boolean taskLookTime;

    /**
     * The is-prefix makes JavaBean tools see the property as taskChat; the other two follow the
     * same pattern.
     */
    public boolean isTaskChat() {
        return taskChat;
    }

    public void setTaskChat(boolean taskChat) {
        this.taskChat = taskChat;
    }

    public boolean isTaskShare() {
        return taskShare;
    }

    public void setTaskShare(boolean taskShare) {
        this.taskShare = taskShare;
    }

    public boolean isTaskLookTime() {
        return taskLookTime;
    }

    public void setTaskLookTime(boolean taskLookTime) {
        this.taskLookTime = taskLookTime;
    }
}
