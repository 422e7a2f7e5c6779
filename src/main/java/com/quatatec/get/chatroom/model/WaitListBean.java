/*
 * Holds one waiting-queue entry: the customer's ids, display profile (nickname, avatar and frame
 * URLs), level, age, birthday, sex and several integer status fields.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

/**
 * Description: 等待队列实体
 */
public class WaitListBean extends BaseBean {

    public long customerId;
    public String appId;
    public String nickName;
    public String headPortraitUrl;
    public String headFrameUrl;
    public int customerLevel;
    public String uid;
    public int viewState;
    public int manageLevel;
    public int vStatus;
    public int anchorStatus;
    public int age;
    public long birthday;
    public int sex;
    public int identityStatus;
}
