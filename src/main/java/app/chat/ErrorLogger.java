package app.chat;

import android.util.Log;

/** The statistics client's log: errors and warnings always, info and debug lines while the registered client is in debug mode. */
public class ErrorLogger {
    private static final String TAG = "QuataTec.Statistic";
    private static StatisticClient client;

    public static void register(StatisticClient statisticClient) {
        client = statisticClient;
    }

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void log(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logInfo(String tag, String message) {
        if (isDebug()) Log.i(tag, message);
    }

    public static void logDebug(String tag, String message) {
        if (isDebug()) Log.d(tag, message);
    }

    public static void logDebug(String tag, String message, Throwable e) {
        if (isDebug()) Log.d(tag, message, e);
    }

    private static boolean isDebug() {
        return client != null && client.isDebugEnabled();
    }
}
