package com.quatatec.get.live.liveim.messagebean;

/**
 * 切换房间模式推送bean
 */

public class MessageSwitchRoomTypeBean extends BaseBean{
    public int round; //返回当前切换成功模式 1 交友 2 真心话大冒险 3 线下 4 1v1
}
