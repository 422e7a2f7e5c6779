/*
 * Serializable muting record that keeps the end time as the raw string it was given, plus an int
 * status and an int hour count, each behind a plain getter and setter with no checks.
 */
package com.quatatec.get.mine.bean;

import java.io.Serializable;

/**
 * 禁言，禁言截至时间
 */

public class ForbiddenBean implements Serializable {
    private String forbiddenEndTime;
    private int forbiddenStatus;
    private int forbiddenHours;

    public String getForbiddenEndTime() {
        return forbiddenEndTime;
    }

    public void setForbiddenEndTime(String forbiddenEndTime) {
        this.forbiddenEndTime = forbiddenEndTime;
    }

    public int getForbiddenStatus() {
        return forbiddenStatus;
    }

    public void setForbiddenStatus(int forbiddenStatus) {
        this.forbiddenStatus = forbiddenStatus;
    }

    public int getForbiddenHours() {
        return forbiddenHours;
    }

    public void setForbiddenHours(int forbiddenHours) {
        this.forbiddenHours = forbiddenHours;
    }
}
