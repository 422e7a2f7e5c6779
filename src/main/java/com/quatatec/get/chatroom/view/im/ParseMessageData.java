/*
 * Parses incoming chat-room messages off the main thread and delivers the results on the main
 * thread. parseMessage hands each message to a three-thread pool, where MessageUtils.parseMessage
 * converts it into a BaseBean. A non-null result is wrapped together with the original message and
 * the isSelf flag, and posted as what=1 to a main-looper Handler, which passes it to the callback.
 * destroy drops deliveries that are still queued, and shutDownThreadPool stops new work and clears
 * the callback. Three threads parse at once, so callbacks can arrive in a different order than the
 * parseMessage calls.
 */
package com.quatatec.get.chatroom.view.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ParseMessageData {
    private MessageCallback mMessageCallback;
    /**
     * Bound to the main looper, so the callback always runs on the UI thread. The null check drops
     * deliveries that arrive after shutDownThreadPool has cleared the callback.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && mMessageCallback != null) {
                mMessageCallback.messageCallback((MessageCallbackData) msg.obj);
            }
        }
    };

    private ExecutorService fixedThreadPool;

    public ParseMessageData(MessageCallback callback) {
        mMessageCallback = callback;
        fixedThreadPool = Executors.newFixedThreadPool(3);
    }

    public void parseMessage(io.rong.imlib.model.Message message, int left, boolean isSelf) {
        // After shutdown, execute would throw RejectedExecutionException, so later calls are
        // ignored instead.
        if (fixedThreadPool.isShutdown()) {
            return;
        }
        final ParseMessageData mThis = this;
        fixedThreadPool.execute(() -> {
            BaseBean mBean = MessageUtils.parseMessage(message, left);
            // When the parser returns null, no callback happens at all.
            if (mBean != null) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = new MessageCallbackData(mBean, message, isSelf);
                mThis.mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Removes only deliveries already queued; parse tasks still running on the pool can post new
     * ones after this call.
     */
    public void destroy() {
        mHandler.removeMessages(1);
    }

    /**
     * Tasks already queued still run to completion, but their results reach no one because the
     * callback is set to null.
     */
    public void shutDownThreadPool() {
        if (fixedThreadPool != null) {
            fixedThreadPool.shutdown();
        }
        mMessageCallback = null;
    }

    public static class MessageCallbackData {
        public BaseBean baseBean;
        public io.rong.imlib.model.Message message;
        public boolean isSelf;

        public MessageCallbackData(BaseBean baseBean, io.rong.imlib.model.Message message, boolean isSelf) {
            this.baseBean = baseBean;
            this.message = message;
            this.isSelf = isSelf;
        }
    }

    public interface MessageCallback {
        void messageCallback(MessageCallbackData baseBean);
    }

}
