// Stand-in for Getui's com.igexin.sdk.OppoPushService: Getui's side of the OPPO channel; it receives what the OPPO
// PushService stand-in hands on.
package com.igexin.sdk;

import com.coloros.mcssdk.PushService;

public class OppoPushService extends PushService {
}
