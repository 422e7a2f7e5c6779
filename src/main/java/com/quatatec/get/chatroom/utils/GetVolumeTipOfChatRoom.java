/*
 * Polls the server for a room's voice count on the main thread and dispatches each result as a
 * SERVICE_VOC_NUM chat room message. start stores the room id and schedules the first poll after
 * 300 ms. Each poll reschedules itself 12 seconds ahead before sending its request, so polling
 * repeats until clear removes the pending message.
 */
package com.quatatec.get.chatroom.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.liveim.messagebean.MessageVoiceNumberBean;
import com.quatatec.get.live.liveim.utils.ChatRoomMessageType;

import java.util.HashMap;

import okhttp3.RequestBody;

import app.chat.ApiManager;
import app.chat.ChatRoomMessageSender;
import app.chat.LoginSession;

public class GetVolumeTipOfChatRoom {
    private String roomId;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // Rescheduling before the request keeps the 12 second rhythm independent of how
                // long the request takes, and removing first leaves a single pending message.
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 12 * 1000);//12秒获取一次

                getVolumeInfo();
            }
        }
    };

    public void start(String roomId) {
        this.roomId = roomId;
        // Calling start again replaces any pending poll, so two polling chains never run at once,
        // and the next request uses the new roomId.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 300);//300毫秒后开始获取
    }

    public void clear() {
        mHandler.removeMessages(1);
    }

    private void getVolumeInfo() {
        // When logged out, only the request is skipped; the next poll is already scheduled, so
        // polling picks up again after login.
        if (!LoginSession.isLoggedIn()) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        RequestBody body = ApiManager.toStringJsonBody(params);
        HttpHelper.execute(GetVolumeTipOfChatRoom.class, ApiManager.getSignedService().getVoiceNumber(body),
                new ApiCallback<MessageVoiceNumberBean>() {
                    @Override
                    public void onSuccess(MessageVoiceNumberBean model) {
                        ChatRoomMessageSender.dispatchMessage(model, ChatRoomMessageType.SERVICE_VOC_NUM.getType());
                    }

                    // Failures are dropped, and the next scheduled poll is the only retry.
                    @Override
                    public void onFailure(ApiException exception, String code, String msg) {

                    }
                });
    }
}
