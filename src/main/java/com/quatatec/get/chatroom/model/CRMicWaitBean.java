/*
 * Holds a wait list of WaitListBean entries with its count and several int counters and mode
 * values. Only count and waitList have accessors; the rest are read as public fields.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

import java.util.List;

public class CRMicWaitBean extends BaseBean {
    public List<WaitListBean> waitList;
    public int count;
    public int micFreeWoMan;
    public int micFreeMan;
    public int micFree;
    public int number;
    public int index;
    public int step;
    public int inQueue;
    public int loginManageLevel;
    public int linkMicMode;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<WaitListBean> getWaitList() {
        return waitList;
    }

    public void setWaitList(List<WaitListBean> waitList) {
        this.waitList = waitList;
    }
}
