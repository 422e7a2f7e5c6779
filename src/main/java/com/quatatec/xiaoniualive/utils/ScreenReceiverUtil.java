package com.quatatec.xiaoniualive.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenReceiverUtil {
    private Context context;
    private SreenBroadcastReceiver receiver;
    private ScreenStateListener listener;


    public interface ScreenStateListener {
        //开屏
        void onScreenOn();

        //熄屏
        void onScreenOff();

        //解锁
        void onUserPresent();
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }

    public void register(ScreenStateListener listener) {
        this.listener = listener;
        receiver = new SreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    public ScreenReceiverUtil(Context context) {
        this.context = context;
    }

    public class SreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (listener == null) {
                return;
            }

            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }

        }
    }
}
