package app.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/** The app's log: joins the parts of a message and writes them to logcat while logging is on. */
public class Logger {
    private static final String TAG = "Get";
    private static boolean enabled = true;

    public static void init(Context context, boolean debug) {
        enabled = debug;
    }

    public static void log(Object... parts) {
        if (enabled) Log.d(TAG, join(parts));
    }

    public static void info(String message) {
        if (enabled) Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    private static String join(Object[] parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            if (part instanceof Object[]) part = TextUtils.join(" ", (Object[]) part);
            if (text.length() > 0) text.append(' ');
            text.append(part);
        }
        return text.toString();
    }
}
