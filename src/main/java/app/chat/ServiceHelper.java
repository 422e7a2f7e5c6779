package app.chat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/** Puts a keep-alive service in the foreground, with the quiet notification that Android asks for. */
public class ServiceHelper {
    private static final String CHANNEL = "keep_alive";

    public static void setup(Service service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_MIN));
        }
        service.startForeground(1, new NotificationCompat.Builder(service, CHANNEL)
                .setSmallIcon(service.getApplicationInfo().icon)
                .build());
    }
}
