// Stand-in for Getui's com.igexin.sdk.PushService (not served): the push channel's service; with no push server it
// holds no connection and binds nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
