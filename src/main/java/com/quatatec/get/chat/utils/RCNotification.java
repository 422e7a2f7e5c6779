package com.quatatec.get.chat.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.quatatec.get.jpush.PushDispatchActivity;
import com.quatatec.getting.R;

import io.rong.push.notification.PushNotificationMessage;

/** Shows an incoming private message as a notification; a tap hands it to PushDispatchActivity. */
public class RCNotification {
    private static final String CHANNEL_ID = "im_message";

    public static void showNotification(Context context, PushNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(context, PushDispatchActivity.class)
                .putExtra("pushNotificationMessage", message)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = message.getTargetId() == null ? 0 : message.getTargetId().hashCode();
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        String title = TextUtils.isEmpty(message.getPushTitle()) ? message.getSenderName() : message.getPushTitle();
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message.getPushContent())
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }
}
