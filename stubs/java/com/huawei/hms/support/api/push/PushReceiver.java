// Stand-in for Huawei HMS push's com.huawei.hms.support.api.push.PushReceiver (not served): a broadcast receiver that
// hands the token of a registration broadcast ("device_token") to onToken.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_TOKEN.equals(intent.getAction())) {
            Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            onToken(context, intent.getStringExtra("device_token"), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }
}
