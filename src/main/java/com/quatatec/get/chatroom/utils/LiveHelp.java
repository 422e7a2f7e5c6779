/*
 * Leaves the current live room. It stops the free gift scheduler, then asks the IM client to quit
 * the chat room and only logs the result.
 */
package com.quatatec.get.chatroom.utils;

import io.rong.imlib.RongIMClient;

import app.chat.ChatRoomImClient;
import app.chat.FreeGiftScheduler;
import app.chat.Logger;

public class LiveHelp {

    /**
     * 退出直播间
     */
    public static void leaveRoom(String errCode) {

        // The scheduler is stopped first and unconditionally, so it stops even if the quit below
        // fails.
        FreeGiftScheduler.getInstance().stop();

        // 退出聊天室
        ChatRoomImClient.quitRoom(errCode, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Logger.log("quit onSuccess===========");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A failed quit is only logged with its message and value, and nothing retries it.
                Logger.log("quit onError===========" + errorCode.getMessage() + errorCode.getValue());

            }
        });
    }

}
