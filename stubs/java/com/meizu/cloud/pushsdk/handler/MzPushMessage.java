// Stand-in for Meizu push's com.meizu.cloud.pushsdk.handler.MzPushMessage: a notification that the receivers pass on.
package com.meizu.cloud.pushsdk.handler;

import java.io.Serializable;

public class MzPushMessage implements Serializable {
}
