package app.chat;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/** Whether the app has been started and not yet ended, as the statistics provider last heard. */
public class AppStartedStore extends PrefsStore<Boolean> {
    public AppStartedStore(Future<SharedPreferences> prefs) {
        super(prefs, "app_started");
    }

    @Override
    Boolean parse(String stored) {
        return Boolean.parseBoolean(stored);
    }
}
