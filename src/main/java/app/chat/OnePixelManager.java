package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quatatec.xiaoniualive.activity.WindowActivity;

import java.lang.ref.WeakReference;

/** Opens the one-pixel WindowActivity while the screen is off, which keeps the process in the foreground, and closes it when the screen comes on. */
public class OnePixelManager {
    private static OnePixelManager instance;
    private final Context context;
    private WeakReference<Activity> activity;

    private OnePixelManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized OnePixelManager getInstance(Context context) {
        if (instance == null) instance = new OnePixelManager(context);
        return instance;
    }

    public void setActivity(Activity onePixelActivity) {
        activity = new WeakReference<>(onePixelActivity);
    }

    public void startOnePixelActivity() {
        context.startActivity(new Intent(context, WindowActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void finishOnePixelActivity() {
        Activity onePixelActivity = activity == null ? null : activity.get();
        if (onePixelActivity != null) onePixelActivity.finish();
        activity = null;
    }
}
