/*
 * Holds the mic waiting-queue size as a String, so it must be parsed before any numeric use.
 */
package com.quatatec.get.chatroom.view.im.model;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

public class MessageMicListBean extends BaseBean {
    public String waitQueueNum;// 排队人数
}
