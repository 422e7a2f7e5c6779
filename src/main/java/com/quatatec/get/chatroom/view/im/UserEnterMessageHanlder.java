/*
 * Gathers user arrivals counted through addUnknowUser into one welcome line every ten seconds. The
 * constructor starts a main-looper tick that schedules itself again. On each tick, a positive
 * count is posted as a type-301 welcome bean through ChatRoomImClient.messageListener as if it had
 * been received, and the count resets to zero. clear stops the tick and resets the count, and
 * nothing restarts it afterward.
 */
package com.quatatec.get.chatroom.view.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.im.util.GsonUtil;
import com.quatatec.get.live.liveim.messagebean.MessageTextBean;
import com.quatatec.get.live.liveim.messagebean.MessageWelcomeBean;

import app.chat.ChatRoomImClient;

public class UserEnterMessageHanlder {
    private Handler mHandler;
    private String groupId;

    /**
     * Arrivals since the last tick. The value is read and reset on the main thread.
     */
    private int mUnknowUser = 0;


    public UserEnterMessageHanlder(String groupId) {
        this.groupId = groupId;

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // A tick with a zero count posts nothing but still schedules the next one.
                    if (mUnknowUser > 0) {
                        MessageWelcomeBean messageWelcomeBean = new MessageWelcomeBean();
                        messageWelcomeBean.setContent(mUnknowUser + "");
                        messageWelcomeBean.setShow(true);
                        messageWelcomeBean.setType(301);
                        io.rong.imlib.model.Message message = ChatRoomImClient.buildMessage(MessageTextBean.obtain(GsonUtil.toJson(messageWelcomeBean)));
                        ChatRoomImClient.messageListener.onReceived(message, 0);
                        mUnknowUser = 0;
                    }

                    // Scheduling the next tick from inside the handler keeps the loop running
                    // until clear removes it.
                    mHandler.sendEmptyMessageDelayed(1, 10000);
                }
            }

        };

        mHandler.sendEmptyMessageDelayed(1, 10000);
    }


    public void addUnknowUser() {
        mUnknowUser = mUnknowUser + 1;
    }

    public void clear() {
        mHandler.removeMessages(1);
        mUnknowUser = 0;
    }
}
