/*
 * Reports whether joining a daily task succeeded and which task it was. taskType is a free string,
 * so callers compare it against the values listed on the field.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

public class DailyTaskResultBean extends BaseBean {

    /** 参与结果 */
    private boolean participationResult;

    /** 任务类型：SHARE-分享  WATCH-观看  COMMENT-评论 */
    private String taskType;

    /**
     * False until set, so an unfilled result reads as not participated.
     */
    public boolean isParticipationResult() {
        return participationResult;
    }

    public void setParticipationResult(boolean participationResult) {
        this.participationResult = participationResult;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
