/*
 * Offers two independent static helpers. One is a throttle that reports whether a refresh comes
 * too soon after the last accepted one. The other is a debounced delayed callback driven by one
 * Handler message with what 1.
 */
package com.quatatec.get.chatroom.utils;

import android.os.Handler;
import android.os.Message;

import com.quatatec.get.utils.CallbackUtils;

/**
 * 描述:  公共列表、页面刷新工具类
 */
public class CommonRefreshUtils {

    private static long lastRefreshTime;

    private static CallbackUtils.Callback mCallback;

    /**
     * Created at class load; the no-argument Handler binds to the Looper of the thread that loads
     * the class.
     */
    static Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mCallback != null) {
                mCallback.callback();
            }
        }
    };

    /**
     * 判断快速双击刷新操作
     *
     * @return 是否为快速双击刷新
     */
    public static boolean isFastDoubleRefresh(long during) {
        long current = System.currentTimeMillis();
        long diff = current - lastRefreshTime;
        // With during 500, a call 300 ms after the last accepted one returns true and keeps the
        // old reference time; a call at 600 ms is accepted and becomes the new reference.
        if (0 < diff && diff < during) {
            return true;
        }
        lastRefreshTime = current;
        return false;
    }

    /**
     * 定时刷新页面数据
     *
     * @param delayMillis 间延迟多少毫秒执行
     * @param callback    callback
     * @return false
     */
    public static boolean refreshUi(long delayMillis, CallbackUtils.Callback callback) {
        mCallback = callback;
        // Removing the pending message first restarts the delay, so after rapid calls only the
        // last callback runs, once.
        refreshHandler.removeMessages(1);
        refreshHandler.sendEmptyMessageDelayed(1, delayMillis);
        return false;
    }

    /**
     * 停止刷新
     */
    public static void stop() {
        if (refreshHandler != null && refreshHandler.hasMessages(1)) {
            refreshHandler.removeMessages(1);
        }
        mCallback = null;
    }

}
