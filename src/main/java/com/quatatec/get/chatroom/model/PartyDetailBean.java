package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

public class PartyDetailBean extends BaseBean {
    //聊天室头像
    public String imgUrl;
    //聊天室房间号
    public String roomId;
    //所属签约人id
    public Long customerId;
    //所属签名人昵称
    public String nickName;
    //所属签约人头像
    public String headPortraitUrl;
    //聊天室所属声网appId
    public String roomAppId;
    //房间标题
    public String roomTitle;
    //房间公告标题
    public String roomNoticeTitle;
    //房间公告
    public String roomNotice;
    //聊天室类型名称 （ 派对厅, K歌厅 ）
    public String chatTypeName;
    //label名字
    public String signName;
    //label 左侧色值
    public String labelLeftColor;
    //label 右侧色值
    public String labelRightColor;
    //是否收藏
    public int isCollect;
}
