package com.quatatec.get.chatroom.utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 上拉加载监听事件
 */

public interface OnLoadmoreListener {
    /**
     * 加载更多
     */
    void onLoadmore(RefreshLayout refreshlayout);
}
