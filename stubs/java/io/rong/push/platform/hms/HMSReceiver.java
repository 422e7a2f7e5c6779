// Stand-in for RongCloud push SDK's Huawei relay io.rong.push.platform.hms.HMSReceiver (not served). Rong's push
// server is not rebuilt: the relayed token goes nowhere.
package io.rong.push.platform.hms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class HMSReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }
}
