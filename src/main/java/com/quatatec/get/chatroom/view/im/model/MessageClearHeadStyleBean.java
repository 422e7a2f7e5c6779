/*
 * Adds a single customerId to the BaseBean fields for a head-decoration message.
 */
package com.quatatec.get.chatroom.view.im.model;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

/**
 * Description	头饰消息
 */
public class MessageClearHeadStyleBean extends BaseBean {
    public String customerId;
}
