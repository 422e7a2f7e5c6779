/*
 * Receives Huawei push token callbacks and, after the base class handles them, forwards the same
 * token to the igexin HMS receiver and then to the Rong HMS receiver, so both push SDKs register
 * with one token.
 */
package com.quatatec.get.push;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.igexin.sdk.HmsPushReceiver;

import io.rong.push.platform.hms.HMSReceiver;

/**
 * 华为厂商推送
 */
public class MyHuaweiPushReceiver extends PushReceiver {
    private HmsPushReceiver hmsPushReceiver=new HmsPushReceiver();
    private HMSReceiver rongHmsReceiver=new HMSReceiver();
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        hmsPushReceiver.onToken(context,token,extras);
        rongHmsReceiver.onToken(context,token,extras);
    }
}
