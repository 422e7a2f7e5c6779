/*
 * Holds one microphone seat of a chat room: its number and state, the occupant's ids, name and
 * images, volume and flags, plus a love value and a selected user for that seat.
 */
package com.quatatec.get.chatroom.model;

import android.text.TextUtils;

import com.quatatec.get.base.BaseBean;
import com.quatatec.get.live.model.CRSelectInfoBean;

public class CRMicListBean extends BaseBean {

    public int micState;
    public int micSwitch;
    public int volume;
    public int banMicState;
    public double timestamp;
    public String customerId;
    public String uid;
    public String nickName;
    public String headPortraitUrl;
    public String headFrameUrl;
    public int agoraUserId;
    public int number;
    public boolean hasCap;
    public boolean hasHost;
    //静默开黑选中的数据
    public CRSelectInfoBean selectUser;
    //情感值
    public long loveValue;
    //头像卡片地址
    public String cardUrl;
    //麦位活动动画
    public String faceAnimation;
    public int position;

    /**
     * Builds a seat with only its number and state set; every other field keeps the Java default
     * of 0, false or null.
     */
    public CRMicListBean(int number, int micState) {
        this.number = number;
        this.micState = micState;
    }

    public CRMicListBean() {

    }

    /**
     * Clears the occupant and the seat flags so the object can stand for a vacated seat. It leaves
     * number, position, volume, timestamp, loveValue and selectUser as they are.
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

    public void setLoveValue(long intimacyValue) {
        loveValue = intimacyValue;
    }

    @Override
    public String toString() {
        return "uid:" + uid + "volume:" + volume;
    }

    // 麦位被占用（micState == 1）且声网uid一致
    public boolean equalsId(Object uid) {
        // Compares the two ids as text, so agoraUserId 1234 matches a uid of 1234 or "1234". A
        // null uid becomes "null" and never matches, and the seat must also have micState 1.
        return TextUtils.equals(String.valueOf(agoraUserId), String.valueOf(uid)) && this.micState == 1;
    }
}
