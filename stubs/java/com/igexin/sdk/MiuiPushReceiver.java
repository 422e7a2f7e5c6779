// Stand-in for Getui's com.igexin.sdk.MiuiPushReceiver: Getui's side of the Xiaomi channel; it receives what the
// Xiaomi PushMessageReceiver stand-in hands on.
package com.igexin.sdk;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiuiPushReceiver extends PushMessageReceiver {
}
