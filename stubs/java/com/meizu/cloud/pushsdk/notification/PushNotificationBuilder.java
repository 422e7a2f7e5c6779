// Stand-in for Meizu push's com.meizu.cloud.pushsdk.notification.PushNotificationBuilder, passed to the receivers.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
