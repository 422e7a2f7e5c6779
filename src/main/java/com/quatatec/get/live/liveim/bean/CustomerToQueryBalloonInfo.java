package com.quatatec.get.live.liveim.bean;

import com.quatatec.get.base.BaseBean;

/** The room's gift balloon: its progress and gift count when the room opens. */
public class CustomerToQueryBalloonInfo extends BaseBean {
    public long timestamp;
    private String percentage;
    private int countdown;
    private int num;

    public String getPercentage() {
        return percentage;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getNum() {
        return num;
    }
}
