package app.chat;

import android.app.Application;
import android.content.Context;

/** Holds the application, set once at start-up, for code that has no context of its own, and tracks its activities. */
public class AppContextHolder {
    private static Application application;

    public static void init(Application app) {
        application = app;
        ActivityStack.watch(app);
    }

    public static Context getContext() {
        return application;
    }
}
