package com.quatatec.get.chatroom.view.im.model;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

/**
 * des 全屏动画显示
 */
public class MessageEffectsBean extends BaseBean {
}
