// Stand-in for OPPO push's com.coloros.mcssdk.mode.AppMessage: a message that the stand-in PushService hands on.
package com.coloros.mcssdk.mode;

import java.io.Serializable;

public class AppMessage implements Serializable {
}
