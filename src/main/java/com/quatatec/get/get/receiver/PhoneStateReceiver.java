/*
 * Listens for telephone call-state changes once a broadcast reaches the receiver, and posts an
 * EventMessage with code 1007 to EventBus each time the phone starts ringing.
 */
package com.quatatec.get.get.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.chat.EventBus;
import app.chat.EventMessage;

public class PhoneStateReceiver extends BroadcastReceiver {

    /**
     * Single listener held by this receiver instance; onReceive registers it with
     * TelephonyManager, so no call state is seen before the first broadcast.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only ringing posts an event; off-hook is matched but does nothing, and other states
            // fall through.
            switch (state) {
                //铃声
                case TelephonyManager.CALL_STATE_RINGING:
                    EventBus.post(new EventMessage(1007));
                    break;
                //接电话
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取系统服务
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        //通过状态监听listen电话的状态
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
