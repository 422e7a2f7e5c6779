package com.common.im.model;

import com.common.im.impl.ChatRoomManagerImpl;

import io.rong.imlib.RongIMClient;

/**
 * 类描述：聊天室进出，加入时不取历史消息
 */
public class ChatRoomManager implements ChatRoomManagerImpl {
    @Override
    public void joinChatRoom(String chatRoom, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().joinChatRoom(chatRoom, -1, callback);
    }

    @Override
    public void quitChatRoom(String chatRoom, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().quitChatRoom(chatRoom, callback);
    }
}
