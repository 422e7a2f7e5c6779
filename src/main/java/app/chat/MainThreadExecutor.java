package app.chat;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class MainThreadExecutor {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        handler.post(task);
    }
}
