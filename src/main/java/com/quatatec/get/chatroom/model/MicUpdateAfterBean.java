/*
 * Holds one seat's state after an update: seat number, position, switch, volume, ban and state
 * flags, and the occupant's ids, name and images. Its fields mirror a subset of CRMicListBean.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

public class MicUpdateAfterBean extends BaseBean {

    public double timestamp;
    public int micSwitch;

    public int volume;

    public int banMicState;

    public int number;

    public int position;

    public int micState;
    //用户id
    public String customerId;
    //用户id
    public String uid;
    //用户昵称
    public String nickName;
    //用户头像
    public String headPortraitUrl;
    //用户头像框
    public String headFrameUrl;

    public int agoraUserId;
    //	是否是幸运主播,true_是，false_否
    public boolean hasHost;
}
