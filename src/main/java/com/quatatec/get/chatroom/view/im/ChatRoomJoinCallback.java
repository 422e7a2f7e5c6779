/*
 * Handles the result of joining a chat room. Success sends the join message and reports the
 * connection, or leaves again if the model is no longer in a room. Failure retries the join after
 * two seconds on the main thread.
 */
package com.quatatec.get.chatroom.view.im;

import android.os.Handler;
import android.os.Looper;

import com.quatatec.get.chatroom.model.CRBean;

import io.rong.imlib.RongIMClient;

import app.chat.ChatRoomConnector;

/**
 * 加入房间回调
 */
class ChatRoomJoinCallback implements ChatRoomConnector.JoinCallback {
    final ChatRoomModel chatRoomModel;
    final String lastRoomId;
    final CRBean bean;

    ChatRoomJoinCallback(ChatRoomModel chatRoomModel, String lastRoomId, CRBean bean) {
        this.chatRoomModel=chatRoomModel;
        this.lastRoomId=lastRoomId;
        this.bean=bean;
    }
    @Override
    public void onSuccess(String s) {
        if (chatRoomModel.isInRoom) {
            chatRoomModel.sendJoinChatRoomMessage(lastRoomId);
            chatRoomModel.mRoomMessageContract.rongConnectSuccess();
        } else {
            // The join can finish after the user has already left, so the room just joined is left
            // again.
            chatRoomModel.mRongYunKit.leaveRoom(bean.roomId, null);
        }
    }
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        if (chatRoomModel.isInRoom) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // isInRoom is checked again because it can change during the two-second delay.
                if (chatRoomModel.isInRoom) {
                    chatRoomModel.joinChatRoom(bean, false);
                }
            }, 2000);
        }
    }
}
