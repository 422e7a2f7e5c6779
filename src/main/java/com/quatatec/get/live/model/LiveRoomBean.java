/*
 * One room listing entry: type name, cover, ids, title, lock state, label colors, host info and
 * hot value. Most values are strings, including sex and hotValue, while roomFlag alone is an int.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

public class LiveRoomBean extends BaseBean {

    public String liveTypeName;

    public String imgUrl;

    /** 房间id*/
    public String roomId;

    public String label;

    /** 标题*/
    public String title;

//    8-闭麦 9-房间锁 10-密码房间'
    public String lockState;

    public String backColor;

    public String labelLeftColor;

    public String labelRightColor;

    public String customerId;

    public String uid;

    public String nickName;

    public String sex;

    public String roomAppId;

    public String hotValue;

    public String roomName;

//    1-语音房 2-视频房
    public int roomFlag;

}
