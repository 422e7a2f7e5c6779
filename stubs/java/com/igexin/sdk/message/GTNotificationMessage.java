// Stand-in for Getui's com.igexin.sdk.message.GTNotificationMessage: a push event that GTIntentService hands on.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTNotificationMessage implements Serializable {
}
