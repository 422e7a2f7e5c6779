// Stand-in for JPush's cn.jpush.android.service.PluginMeizuPlatformsReceiver: JPush's side of the Meizu channel; it
// receives what the MzPushMessageReceiver stand-in hands on.
package cn.jpush.android.service;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;

public class PluginMeizuPlatformsReceiver extends MzPushMessageReceiver {
}
