// Stand-in for Getui's com.igexin.sdk.HmsPushReceiver: Getui's side of the Huawei channel; it receives what the
// Huawei PushReceiver stand-in hands on.
package com.igexin.sdk;

import com.huawei.hms.support.api.push.PushReceiver;

public class HmsPushReceiver extends PushReceiver {
}
