/*
 * Pairs an IM library Conversation with an isSelect flag for marking it selected.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

import io.rong.imlib.model.Conversation;

public class PrivateConversation extends BaseBean {
    public boolean isSelect;
    public Conversation conversation;
}
