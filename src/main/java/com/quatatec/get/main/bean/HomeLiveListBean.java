/*
 * Groups the chat room list and the live room list, which share the LiveChatRoomBean shape.
 */
package com.quatatec.get.main.bean;

import com.quatatec.get.base.BaseBean;

import java.util.List;

public class HomeLiveListBean extends BaseBean {
    public List<LiveChatRoomBean> chatList;
    public List<LiveChatRoomBean> liveList;
}
