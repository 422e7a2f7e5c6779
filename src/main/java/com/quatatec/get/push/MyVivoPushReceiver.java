/*
 * Receives vivo push callbacks for notification clicks and registration ids and forwards each one
 * to two receivers, the igexin vivo receiver first and the Rong vivo receiver second. No override
 * calls the base class.
 */
package com.quatatec.get.push;

import android.content.Context;

import com.igexin.sdk.VivoPushMessageReceiver;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.PushMessageReceiver;

/**
 * vivo平台消息推送
 */
public class MyVivoPushReceiver extends PushMessageReceiver {

    private VivoPushMessageReceiver vivoPushReceiver = new VivoPushMessageReceiver();
    /**
     * Fully qualified because its simple name clashes with the imported igexin class.
     */
    private io.rong.push.platform.vivo.VivoPushMessageReceiver rongVivoReceiver = new io
            .rong.push.platform.vivo.VivoPushMessageReceiver();

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        vivoPushReceiver.onNotificationMessageClicked(context, msg);
        rongVivoReceiver.onNotificationMessageClicked(context, msg);
    }

    //注册token
    @Override
    public void onReceiveRegId(Context context, String regId) {
        // Both SDKs need the vivo registration id to target this device.
        vivoPushReceiver.onReceiveRegId(context, regId);
        rongVivoReceiver.onReceiveRegId(context, regId);
    }
}
