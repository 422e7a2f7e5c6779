/*
 * Handles the result of a chat connection: success joins the room and starts receiving messages,
 * and failure schedules another tourist join.
 */
package com.quatatec.get.chatroom.view.im;

import com.quatatec.get.chatroom.model.CRBean;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import app.chat.ChatRoomConnector;

/**
 * 连接重试回调
 */
class ChatRoomConnectCallback implements ChatRoomConnector.ConnectCallback {
    final ChatRoomModel chatRoomModel;
    final String lastRoomId;
    final CRBean bean;

    ChatRoomConnectCallback(ChatRoomModel chatRoomModel, String lastRoomId, CRBean bean) {
        this.chatRoomModel=chatRoomModel;
        this.lastRoomId=lastRoomId;
        this.bean=bean;
    }
    @Override
    public void onSuccess() {
        int defMessageCount = chatRoomModel.getDefMessageCount(lastRoomId);
        // Joins bean.roomId rather than lastRoomId; the count looked up for lastRoomId is only
        // passed as the join's message count.
        chatRoomModel.mRongYunKit.joinRoom(bean.roomId, defMessageCount, new ChatRoomJoinRetryCallback(this));
        chatRoomModel.mRongYunKit.setReceiveListener();
    }
    @Override
    public void onError() {
        if (chatRoomModel.isInRoom) {
            // Retries only while isInRoom holds, so no retry is scheduled once the user has left.
            Observable.timer(5, TimeUnit.SECONDS).subscribe(aLong -> chatRoomModel.touristJoinChatRoom(bean));
        }
    }
}
