// Stand-in for Getui's com.igexin.sdk.message.GTCmdMessage: a push event that GTIntentService hands on.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
}
