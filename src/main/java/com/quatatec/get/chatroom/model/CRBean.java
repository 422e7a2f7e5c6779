package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

public class CRBean extends BaseBean {
    //声网appid
    public String appId;
    //声网uid
    public int agoraUserId;
    //音量调节
    public long volumn;
    //融云token
    public String rongYunToken;
    //是否关注0没关注1喜欢3感兴趣4喜欢且感兴趣
    public int attentionStatus;
    //歌曲库状态1开 2关
    public int chatState;
    //禁麦状态
    public int banMicState;
    //禁言状态1禁言
    public int banState;
    public String banEndTime;
    //房主用户id
    public String customerId;
    //房主用户昵称
    public String nickName;
    //房间id
    public String roomId;
    //用户头像
    public String headPortraitUrl;
    //房间id
    public String chatRoomId;
    //    聊天室类型id
    public String chatTypeId;
    //  聊天室类型名称
    public String chatTypeName;
    //房间名字
    public String roomTitle;
    //房间人气值
    public long hotValue;
    //	开播天数
    public int continuousDay;
    //头像框
    public String headFrameUrl;
    //麦位模式1-8麦  2-4麦  3-6麦
    public int micMode;
    //免费上麦等级
    public String levelThreshold;
    //取号等待个数
    public String waitQueueNum;
    //是否开启情感值(0:关闭，1：开启)
    public boolean loveValueSwitch;
    //智能取号模式
    public int linkMicMode;

    public int bizType;

    public long timestamp;
    //房间封面url
    public String cover;
    //登入数据所需管理等级
    public int loginManageLevel;

    public String roomNotice;
    public String roomNoticeTitle;
    public String systemNotice;
    //用户等级
    public int customerLevel;
    public String shareTitle;
    public String shareContent;
    public String shareIcon;
    public String shareLinkUrl;
}
