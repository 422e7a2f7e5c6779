package com.quatatec.get.chat.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.chat.EventBus;

/** Hears that the IM connected ("com.common.im.connected") and has the conversation list reload (event 1001). */
public class IMContentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.post(1001);
    }
}
