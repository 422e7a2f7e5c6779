/*
 * Snapshot of the live room being watched: anchor identity, three play URLs, room and ranking
 * data, ban and live state, sharing text, and the viewer's own level and mic switch. Fields are
 * public and read directly. LiveRank wraps a single avatar URL per ranking entry.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

import java.util.List;

public class CurrentLiveInfoBean extends BaseBean {

    /** 房间类型1:语音，2:视频*/
    public int channel;

    /**
     * Starts as an empty string rather than null, unlike the other string fields.
     */
    public String anchorUid = "";

    public String hlsPlayUrl;

    public String hdlPlayUrl;

    public String rtmpPlayUrl;

    public String headPortraitUrl;

    public String nickName;

    public String roomId;

    public String roomTopic;
    public String appId;
    public String liveTypeId;
    public long startLiveTime;
    /**
     * Each entry carries only an avatar URL, so printing the list shows those URLs.
     */
    public List<LiveRank> rankList;
    public long hotValue;
    public String rongYunToken;
    public int anchorCustomerLevel;//主播的用户等级
    public String anchorCustomerId;//主播的customerID
    public int customerLevel;//当前的用户等级
    public String headFrameUrl;//当前的用户头像框
    public String systemNotice;//公告
    public int continuousDay;//连续播出天数
    public int liveState;//开播状态
    public int banState;
    /**
     * Kept as text, unlike the long time values in this class.
     */
    public String banEndTime;
    public String fansNum;//粉丝数
    public int attentionStatus;
    public long timestamp;
    public String nextRoomId;
    public String nextRoomHead;//下一个主播头像
    public int anchorLevel;//主播等级
    public String shareTitle;//分享标题
    public String shareContent;//分享内容
    public String shareLinkUrl;//分享链接
    public String shareIcon;//分享图标
    public String roomTitle;//房间标题
    public long liveDetailId;//直播明细id
    public long volumn;
    public long spindrift;
    public String levelThreshold;
    public long liveRoomId;
    public int loginManageLevel;
    public String loginHeadFrameUrl;
    public int noticeState;//开播提醒
    public int micSwitch;//开麦闭麦(1：麦克开，0:麦克关）
    /**
     * A ranking entry whose toString is its avatar URL, so a list of two prints as [urlA, urlB].
     */
    public static class LiveRank extends BaseBean{

        public String headPortraitUrl;

        @Override
        public String toString() {
            return headPortraitUrl;
        }
    }
}
