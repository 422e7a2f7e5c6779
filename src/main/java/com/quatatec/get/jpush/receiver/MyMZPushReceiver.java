/*
 * Lets one Meizu push receiver serve two SDKs: every callback is forwarded unchanged, first to
 * JPush's PluginMeizuPlatformsReceiver and then to Rong's MeiZuReceiver. The forwards are plain
 * sequential calls, so an exception thrown by the first delegate keeps the second from seeing that
 * callback.
 */
package com.quatatec.get.jpush.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.PluginMeizuPlatformsReceiver;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import io.rong.push.platform.meizu.MeiZuReceiver;

/**
 * 魅族集成融云推送
 */
public class MyMZPushReceiver extends MzPushMessageReceiver {
    /**
     * Both delegates are created with this receiver and kept for its lifetime, so every callback
     * on one instance reaches the same pair of objects.
     */
    final PluginMeizuPlatformsReceiver pluginReceiver = new PluginMeizuPlatformsReceiver();
    final MeiZuReceiver meiZuReceiver = new MeiZuReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive is not called, so decoding the broadcast Intent is left entirely to the
        // two delegates.
        pluginReceiver.onReceive(context, intent);
        meiZuReceiver.onReceive(context, intent);
    }

    @Override
    public void onRegister(Context context, String phoneId) {
        // The same phone id reaches both delegates, in the same plugin-then-Rong order as every
        // other callback.
        pluginReceiver.onRegister(context, phoneId);
        meiZuReceiver.onRegister(context, phoneId);
    }

    @Override
    public void onMessage(Context context, String s) {
        // The raw message string is passed to both delegates unparsed.
        pluginReceiver.onMessage(context, s);
        meiZuReceiver.onMessage(context, s);
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        pluginReceiver.onNotificationArrived(context, mzPushMessage);
        meiZuReceiver.onNotificationArrived(context, mzPushMessage);
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        // Both delegates receive the same MzPushMessage object.
        pluginReceiver.onNotificationClicked(context, mzPushMessage);
        meiZuReceiver.onNotificationClicked(context, mzPushMessage);
    }

    @Override
    public void onUnRegister(Context context, boolean b) {
        pluginReceiver.onUnRegister(context, b);
        meiZuReceiver.onUnRegister(context, b);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        pluginReceiver.onPushStatus(context, pushSwitchStatus);
        meiZuReceiver.onPushStatus(context, pushSwitchStatus);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        pluginReceiver.onRegisterStatus(context, registerStatus);
        meiZuReceiver.onRegisterStatus(context, registerStatus);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        pluginReceiver.onUnRegisterStatus(context, unRegisterStatus);
        meiZuReceiver.onUnRegisterStatus(context, unRegisterStatus);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        pluginReceiver.onSubTagsStatus(context, subTagsStatus);
        meiZuReceiver.onSubTagsStatus(context, subTagsStatus);
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        pluginReceiver.onSubAliasStatus(context, subAliasStatus);
        meiZuReceiver.onSubAliasStatus(context, subAliasStatus);
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        // This callback has no Context; the single builder object goes to both delegates, so any
        // change the plugin receiver makes to it is what MeiZuReceiver gets.
        pluginReceiver.onUpdateNotificationBuilder(pushNotificationBuilder);
        meiZuReceiver.onUpdateNotificationBuilder(pushNotificationBuilder);
    }
}
