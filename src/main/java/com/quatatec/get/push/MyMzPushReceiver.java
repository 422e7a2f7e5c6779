/*
 * Receives Meizu (Flyme) push callbacks and forwards each one unchanged to two receivers, the
 * igexin Flyme receiver first and the Rong Meizu receiver second. Unlike the other vendor
 * receivers shown here, no override calls the base class, so the two delegates are the only
 * handlers of registration, switch, tag and alias status events. Both delegates are created once
 * per receiver instance and reused for every callback.
 */
package com.quatatec.get.push;

import android.content.Context;

import com.igexin.sdk.FlymePushReceiver;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import io.rong.push.platform.meizu.MeiZuReceiver;

/**
 * 魅族推送透传消息
 */
public class MyMzPushReceiver extends MzPushMessageReceiver {
    private FlymePushReceiver flymePushReceiver=new FlymePushReceiver();
    private MeiZuReceiver rongMeiZuReceiver=new MeiZuReceiver();
    @Override
    public void onRegister(Context context, String pushId) {
        // The push id from Meizu is shared by both SDKs, so each delegate receives it.
        flymePushReceiver.onRegister(context,pushId);
        rongMeiZuReceiver.onRegister(context,pushId);
    }

    @Override
    public void onUnRegister(Context context, boolean b) {
        // The boolean b is passed through as received, without inspection.
        flymePushReceiver.onUnRegister(context,b);
        rongMeiZuReceiver.onUnRegister(context,b);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        flymePushReceiver.onPushStatus(context,pushSwitchStatus);
        rongMeiZuReceiver.onPushStatus(context,pushSwitchStatus);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        flymePushReceiver.onRegisterStatus(context,registerStatus);
        rongMeiZuReceiver.onRegisterStatus(context,registerStatus);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        flymePushReceiver.onUnRegisterStatus(context,unRegisterStatus);
        rongMeiZuReceiver.onUnRegisterStatus(context,unRegisterStatus);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        flymePushReceiver.onSubTagsStatus(context,subTagsStatus);
        rongMeiZuReceiver.onSubTagsStatus(context,subTagsStatus);
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        flymePushReceiver.onSubAliasStatus(context,subAliasStatus);
        rongMeiZuReceiver.onSubAliasStatus(context,subAliasStatus);
    }
}
