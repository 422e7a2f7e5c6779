// Stand-in for RongCloud push SDK's vivo relay io.rong.push.platform.vivo.VivoPushMessageReceiver (not served).
// Rong's push server is not rebuilt: relayed events go nowhere.
package io.rong.push.platform.vivo;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;

public class VivoPushMessageReceiver {
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
