/*
 * Declares an app-owned subclass of the SDK push service with no added behavior.
 */
package com.quatatec.get.getui;

import com.igexin.sdk.PushService;

public class GTPushService extends PushService {

}
