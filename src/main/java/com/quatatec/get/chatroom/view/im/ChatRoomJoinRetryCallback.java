/*
 * Handles the result of joining a chat room. On success it sends the join message for the last
 * room id and reports the connection to the room's contract. On error it schedules one retry of
 * touristJoinChatRoom two seconds later on the main thread, and only while isInRoom holds both
 * when the retry is scheduled and when it runs.
 */
package com.quatatec.get.chatroom.view.im;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;

import app.chat.ChatRoomConnector;

/**
 * 房间连接回调, 建立连接成功后进入房间, 再失败重新建立连接
 */
class ChatRoomJoinRetryCallback implements ChatRoomConnector.JoinCallback {
    final ChatRoomConnectCallback connectCallback;
    ChatRoomJoinRetryCallback(ChatRoomConnectCallback connectCallback) {
        this.connectCallback=connectCallback;
    }
    @Override
    public void onSuccess(String s) {
        connectCallback.chatRoomModel.sendJoinChatRoomMessage(connectCallback.lastRoomId);
        connectCallback.chatRoomModel.mRoomMessageContract.rongConnectSuccess();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        if (connectCallback.chatRoomModel.isInRoom) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Checked again when the retry runs, so leaving the room during the delay cancels
                // it.
                if (connectCallback.chatRoomModel.isInRoom) {
                    connectCallback.chatRoomModel.touristJoinChatRoom(connectCallback.bean);
                }
            }, 2000);
        }
    }
}
