/*
 * Receives Xiaomi push callbacks and relays each one, after the base class handles it, to two
 * receivers: the igexin MIUI receiver first, then the Rong Mi receiver. Both receivers are created
 * once with this object and reused for every callback. Pass-through messages and command results
 * are also written to the log under the "testMiPush" tag.
 */
package com.quatatec.get.push;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.MiuiPushReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import io.rong.push.platform.mi.MiMessageReceiver;

/**
 * 小米透传消息接收
 */
public class MyMiPushMessageReceiver extends PushMessageReceiver {
    /**
     * Both delegates live as long as this receiver and are called in the same order in every
     * override.
     */
    private MiuiPushReceiver miuiPushReceiver=new MiuiPushReceiver();
    private io.rong.push.platform.mi.MiMessageReceiver rongMiReceiver=new MiMessageReceiver();
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
        // Logs the raw content of the pass-through message before the delegates see it.
        Log.i("testMiPush","onReceivePassThroughMessage:"+miPushMessage.getContent());
        miuiPushReceiver.onReceivePassThroughMessage(context,miPushMessage);
        rongMiReceiver.onReceivePassThroughMessage(context,miPushMessage);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
        // Logs the command name of the result, such as a registration command.
        Log.i("testMiPush","miPushCommandMessage:"+miPushCommandMessage.getCommand());
        miuiPushReceiver.onCommandResult(context,miPushCommandMessage);
        rongMiReceiver.onCommandResult(context,miPushCommandMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        miuiPushReceiver.onNotificationMessageArrived(context,miPushMessage);
        rongMiReceiver.onNotificationMessageArrived(context,miPushMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage  miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        miuiPushReceiver.onNotificationMessageClicked(context,miPushMessage);
        rongMiReceiver.onNotificationMessageClicked(context,miPushMessage);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // Registration results go to both SDKs so that each learns the Xiaomi registration
        // outcome.
        super.onReceiveRegisterResult(context, miPushCommandMessage);
        miuiPushReceiver.onReceiveRegisterResult(context,miPushCommandMessage);
        rongMiReceiver.onReceiveRegisterResult(context,miPushCommandMessage);
    }
}
