package com.quatatec.get.live.model;

/**
 * @Description: 关闭各种可能在直播间内显示的 弹窗 消息
 */
public class LiveRoomDialogEvennt extends MessageEvent {
}
