/*
 * Lets one Xiaomi push receiver serve two SDKs by forwarding each overridden callback unchanged,
 * first to JPush's PluginXiaomiPlatformsReceiver and then to Rong's MiMessageReceiver. onReceive
 * is not overridden, so the broadcast itself is handled by the PushMessageReceiver superclass.
 */
package com.quatatec.get.jpush.receiver;

import android.content.Context;

import cn.jpush.android.service.PluginXiaomiPlatformsReceiver;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import io.rong.push.platform.mi.MiMessageReceiver;

/**
 * 小米推送融云集成
 */

public class XMPushReceiver extends PushMessageReceiver {
    /**
     * Both delegates live as long as this receiver instance and receive the very same message
     * objects.
     */
    final PluginXiaomiPlatformsReceiver pluginReceiver = new PluginXiaomiPlatformsReceiver();
    final MiMessageReceiver miReceiver = new MiMessageReceiver();
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        pluginReceiver.onReceivePassThroughMessage(context, miPushMessage);
        miReceiver.onReceivePassThroughMessage(context, miPushMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        // An exception from the plugin receiver stops the click from reaching MiMessageReceiver.
        pluginReceiver.onNotificationMessageClicked(context, miPushMessage);
        miReceiver.onNotificationMessageClicked(context, miPushMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        pluginReceiver.onNotificationMessageArrived(context, miPushMessage);
        miReceiver.onNotificationMessageArrived(context, miPushMessage);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // Command results, like the separate registration result below, go to both delegates so
        // each SDK sees the same outcome.
        pluginReceiver.onCommandResult(context, miPushCommandMessage);
        miReceiver.onCommandResult(context, miPushCommandMessage);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        pluginReceiver.onReceiveRegisterResult(context, miPushCommandMessage);
        miReceiver.onReceiveRegisterResult(context, miPushCommandMessage);
    }
}
