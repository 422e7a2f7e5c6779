// Stand-in for Getui's com.igexin.sdk.VivoPushMessageReceiver: Getui's side of the vivo channel; it receives what
// the vivo PushMessageReceiver stand-in hands on.
package com.igexin.sdk;

import com.vivo.push.sdk.PushMessageReceiver;

public class VivoPushMessageReceiver extends PushMessageReceiver {
}
