// Stand-in for Getui's com.igexin.sdk.FlymePushReceiver: Getui's side of the Meizu channel; it receives what the
// MzPushMessageReceiver stand-in hands on.
package com.igexin.sdk;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;

public class FlymePushReceiver extends MzPushMessageReceiver {
}
