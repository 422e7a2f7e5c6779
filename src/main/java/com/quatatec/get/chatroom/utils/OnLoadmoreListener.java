package com.quatatec.get.chatroom.utils;

import app.chat.RefreshLayout;

/**
 * 上拉加载监听事件
 */

public interface OnLoadmoreListener {
    /**
     * 加载更多
     */
    void onLoadmore(RefreshLayout refreshlayout);
}
