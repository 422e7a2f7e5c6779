/*
 * Wraps the latest intimacy result in a package-private field, reached from outside the package
 * only through its getter and setter.
 */
package com.quatatec.get.live.liveim.messagebean;

import com.quatatec.get.chatroom.model.CRMicLoveResultBean;

/**
 *  一键脱单亲密值推送
 */

public class MessageLoveInfoBean extends BaseBean {

    CRMicLoveResultBean loveValue; //最新的亲密值

    public CRMicLoveResultBean getLoveValue() {
        return loveValue;
    }

    public void setLoveValue(CRMicLoveResultBean loveValue) {
        this.loveValue = loveValue;
    }
}
