/*
 * Public fields; the three room ids are boxed Long and may be null, while the primitive fields
 * default to 0.
 */
package com.quatatec.get.trends.bean;

import java.io.Serializable;

public class UserFollowBean implements Serializable {
    public Long liveRoomId;//直播间房间Id
    public Long roomId;//房间ID
    public Long chatRoomId;
    public int state;
    public int noticeState;
    public long timestamp;

    public long startLiveTime;
}
