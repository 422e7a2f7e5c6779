package com.quatatec.get.live.liveim.utils;

/**
 * 消息类型
 */
public enum ChatRoomMessageType {


    // 上层客户端本地定义的协议类型-1表示心跳消息的类型
    HEAT_BEAT(-1),

    // 文字聊天信息类型
    TEXT_TYPE(1),
    // 用户进入房间类型
    ENTER_TYPE(2),


    //上墙房间普通消息类型
    ATTENTION_ANCHOR_TYPE(21),//主播关注
    SHARE_TYPE(22),//分享房间
    IMAGE_TYPE(23),//图片聊天信息类型
    NOTICE_TYPE(24), //@通知消息
    TOPIC_TYPE(25), //房间话题

    SYSTEMNOTICE_SET_MANAGEMENTE(54),//系统通知——设置管理员
    SYSTEMNOTICE_CANCEL_MANAGEMENT(55),//系统通知——取消管理员
    ATTENTION_TYPE(60),//关注主播
    ATTENTION_SUCCEED_TYPE(61),//关注成功
    ATTENTION_SENDGIFT_TYPE(62),//关注送翎羽
    SYSTEMNOTICE_TYPE(63),//系统信息
    LOCAL_TOPIC_TYPE(64),//系统话题
    SERVICE_VOC_NUM(102),//在线人数
    SERVICE_RANK_LIST(103),//排行榜
    SERVICE_HOT(104),//主播热度
    SERVICE_AD(105),//广告消息
    SERVICE_WORDS(106),//进场弹幕
    SERVICE_TOPIC(107), //公聊聊天话题
    SERVICE_START_LIVE(108),//开播通知
    SERVICE_CLOSE_LIVE(109),//下麦通知
    SERVICE_SYSTEM(110),//系统消息
    SERVICE_SHUT_UP(111),//单个禁言通知
    SERVICE_RELIEVE(112),//单个解除禁言通知
    SERVICE_SET_MANAGEMENT(113),//设置管理员通知
    SERVICE_CANCEL_MANAGEMENT(114),//取消管理员通知
    SERVICE_ALL_UNABLE_SPEAK(115),//全部禁言
    SERVICE_ALL_ABLE_SPEAK(116),//解除全部禁言
    SERVICE_STOP_LIVE(118),//停播通知
    SERVICE_MIC(119),//连麦通知
    SERVICE_SEND_RAD_PACKET(205),//发送红包的消息
    SERVICE_RECEIVE_RAD_PACKET(206),//抢红包消息
    CHAT_ROOM_USER_ENTER(301),//用户进入直播间
    CHAT_ROOM_USER_MIC(302),//用户连麦通知
    CHAT_ROOM_Anchor_MIC(303),//用户申请主播连麦
    CHAT_ROOM_CARD_STATE(307),//翎羽信息变更

    EGG(315);//砸蛋





    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    ChatRoomMessageType(int type) {
        this.type = type;
    }
}
