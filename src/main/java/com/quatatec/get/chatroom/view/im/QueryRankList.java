/*
 * Debounces requests for a room's course rank and relays the result into the chat.
 * getHomeCourseRank schedules a fetch two seconds later unless one is already pending. When that
 * fires on the main thread, the flag clears and getCourseRank sends a signed request, and a
 * non-null response goes to MessageUtils.sendCourseRankMessage. One shared instance is reached
 * through getInstance.
 */
package com.quatatec.get.chatroom.view.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.model.CRRankInfoBean;

import java.util.HashMap;
import java.util.Map;

import app.chat.ApiManager;
import app.chat.LoginSession;

public class QueryRankList {
    /**
     * True from scheduling until the delayed message fires. While it is set, further calls are
     * dropped even for a different room, so the room from the first call in each two-second window
     * is the one queried.
     */
    private boolean inQuery;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (1 == msg.what) {
                // Cleared before the request starts, so a new window can open while the network
                // call is still outstanding.
                inQuery = false;
                getCourseRank((String) msg.obj);
            }
        }
    };
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private volatile static QueryRankList instance;

    private QueryRankList() {

    }

    public static QueryRankList getInstance() {
        if (instance == null) {
            synchronized (QueryRankList.class) {
                if (instance == null) {
                    instance = new QueryRankList();
                }
            }
        }
        return instance;
    }

    public void getHomeCourseRank(String roomId) {
        if (!inQuery) {
            mHandler.removeMessages(1);
            inQuery = true;
            Message message = mHandler.obtainMessage();
            message.what = 1;
            message.obj = roomId;
            mHandler.sendMessageDelayed(message, 2000);
        }
    }


    private void getCourseRank(String roomId) {
        // When logged out, nothing is sent; inQuery is already false, so the next call schedules
        // again.
        if (LoginSession.isLoggedIn()) {
            Map<String, String> map = new HashMap<>();
            map.put("roomId", roomId);
            HttpHelper.executeExtra(QueryRankList.class, ApiManager.getSignedService().queryCourseRank(ApiManager.toStringJsonBody(map)), new ApiCallback<CRRankInfoBean>() {

                @Override
                public void onSuccess(CRRankInfoBean data) {
                    if (data != null) {
                        MessageUtils.sendCourseRankMessage(data);
                    }

                }

                @Override
                public void onFailure(ApiException e, String code, String message) {

                }
            });
        }
    }


    public void clear() {

    }
}
