// Stand-in for JPush's cn.jpush.android.service.PluginXiaomiPlatformsReceiver: JPush's side of the Xiaomi channel;
// it receives what the Xiaomi PushMessageReceiver stand-in hands on.
package cn.jpush.android.service;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class PluginXiaomiPlatformsReceiver extends PushMessageReceiver {
}
