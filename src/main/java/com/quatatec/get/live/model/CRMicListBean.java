/*
 * Describes one mic seat in a voice room: who occupies it, its lock and mute flags, its volume and
 * its decoration URLs. release() clears the occupant fields but keeps the seat's slot data, so one
 * instance can be reused after a user leaves. equalsId matches a voice-call id only on a seat
 * whose micState is 1.
 */
package com.quatatec.get.live.model;

import android.text.TextUtils;

import com.quatatec.get.base.BaseBean;

/**
 * @Description: 麦克风状态
 */
public class CRMicListBean extends BaseBean {
    public int position;//头像框大小size
    public String customerId;//客户号id
    public String uid;//用户的id
    public int micState;//麦的状态,0:上锁，1:解锁
    public int number;//麦的位置
    public String nickName;//用户昵称
    public String headPortraitUrl;//用户的头像地址
    public String headFrameUrl;//用户的头像框地址
    public int agoraUserId;//语音通话的id,也就是后台所说的声网id
    public int micSwitch;//用户的麦序状态1开麦,0闭麦
    public int volume;//声量
    public boolean hasHost;//当前麦位是否有主播
    public boolean hasCap;//是否上过麦
    public int banMicState;//禁麦状态，0没被禁，1被禁
    public CRSelectInfoBean selectUser;//抱人对象 不传表示自己抱自己，否则就是抱别人
    public double timeFlag;
    public double timestamp;
    public String cardUrl;//勋章卡片地址
    public String faceAnimation;//头饰动画

    public long loveValue;//爱心值

    /**
     * Creates a seat with only its slot number and lock state; every other field keeps its Java
     * default.
     */
    public CRMicListBean(int number, int micState) {
        this.number = number;
        this.micState = micState;
    }

    public CRMicListBean() {
    }

    /**
     * Leaves number, position, volume, selectUser, timeFlag, timestamp and loveValue untouched,
     * and also sets micState to 0.
     */
    public void release() {
        customerId = null;
        uid = null;
        nickName = null;
        headPortraitUrl = null;
        headFrameUrl = null;
        agoraUserId = 0;
        micState = 0;
        micSwitch = 0;
        banMicState = 0;
        hasCap = false;
        hasHost = false;
        cardUrl = null;
        faceAnimation = null;
    }

    public void setLoveValue(long loveValue) {
        this.loveValue = loveValue;
    }

    @Override
    public String toString() {
        // Prints only uid and volume; uid abc with volume 3 gives uid:abcvolume:3.
        return "uid:" + uid + "volume:" + volume;
    }

    public boolean equalsId(Object otherId) {
        // Compares as text because otherId goes through String.valueOf: an Integer 1234 or the
        // string "1234" both match agoraUserId 1234. A null otherId becomes "null" and never
        // matches a number.
        return TextUtils.equals(String.valueOf(agoraUserId), String.valueOf(otherId)) && micState == 1;
    }
}
