/*
 * Handles push notification callbacks: arrival always returns false. A click is left alone only
 * when its extra is one of two fixed values and it came through the RONG push type. Every other
 * click opens PushDispatchActivity with the message attached.
 */
package com.quatatec.get.chat.manager;

import android.content.Context;
import android.content.Intent;

import com.quatatec.get.jpush.PushDispatchActivity;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class IMOnLinePushMessageReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType type, PushNotificationMessage notificationMessage) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType type, PushNotificationMessage notificationMessage) {
        String extra = notificationMessage.getExtra();
        boolean isRongMessage = false;
        if ("notification1".equals(extra) || "notification2".equals(extra)) {
            isRongMessage = type.getName().equals(PushType.RONG.getName());
        }
        if (!isRongMessage) {
            Intent intent = new Intent(context, PushDispatchActivity.class);
            intent.putExtra("pushNotificationMessage", notificationMessage);
            // The new-task flag is needed because the context passed in need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Returns true exactly when this method started PushDispatchActivity itself.
        return !isRongMessage;
    }
}
