/*
 * All-String holder for the room, avatar, nickname, anchor uid and customer id, and live type and
 * detail ids of a chosen gift recipient.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

/**
 * 礼物选择人号码牌点击后传递的参数
 */
public class SelectSendUserGiftBean extends BaseBean {
    public String roomId;
    public String headPortraitUrl;
    public String nickName;
    public String anchorUid;
    public String anchorCustomerId;
    public String liveTypeId;
    public String liveDetailId;
}
