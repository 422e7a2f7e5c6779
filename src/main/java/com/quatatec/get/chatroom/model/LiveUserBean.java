package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

public class LiveUserBean extends BaseBean {

    //用户id
    public String uid;
    //用户id
    public long customerId;

    //头像地址
    public String headPortraitUrl = "";

    //用户昵称
    public String nickName;
    //	用户头像框
    public String headFrameUrl;

    //	年龄
    public int age;

    //用户性别1:女 2：男 3：未知
    public int sex;
    //主播加V状态(1 在审核中 2 审核失败3 审核成功)
    public int vStatus;
    //主播认证审核状态 1待审核 2审核失败 3审核成功
    public int anchorStatus;
    //appid
    public String appId;
    public int identityStatus;
    //用户等级
    public int customerLevel;
    public int itemType;
}
