package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

public class ChatRoomSettingBean extends BaseBean {
    //是不是全部麦位
    public boolean palModeFlag=true;
    public String roomTitle;
    public String roomNotice;
    public String roomNoticeTitle;
    public String imgUrl;
    public String chatState;//1打开 2关闭、
    public String lockState;//1打开 2关闭、
    public String password;
    public String recommendState;
    //房间类型(派对：party  K歌：k);
    public String chatRoomNo;
    //智能取号模式（ 1：分流模式 2：一键换麦 ）
    public int linkMicMode;
    //麦位模式（2：2麦  4：4麦  6：6麦  8：8麦 ）
    public String micMode;
    //审核状态(-5已驳回 1:待审核  5:已通过)
    public String checkStatus;
}
