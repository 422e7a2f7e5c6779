package com.common.im.impl;

import io.rong.imlib.RongIMClient;

/**
 * 类描述：聊天室接口
 */

public interface ChatRoomManagerImpl {
    /**
     * 加入聊天室
     */
    void joinChatRoom(String chatRoom, RongIMClient.OperationCallback callback);

    /**
     * 退出聊天室
     */
    void quitChatRoom(String chatRoom, RongIMClient.OperationCallback callback);
}
