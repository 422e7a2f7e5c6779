package app.chat;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/** When the app was last started, in ms. */
public class StartTimeStore extends PrefsStore<Long> {
    public StartTimeStore(Future<SharedPreferences> prefs) {
        super(prefs, "app_start_time");
    }

    @Override
    Long parse(String stored) {
        return stored == null ? 0L : Long.parseLong(stored);
    }
}
