package app.chat;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/** When the app last went to the background, in ms. */
public class PausedTimeStore extends PrefsStore<Long> {
    public PausedTimeStore(Future<SharedPreferences> prefs) {
        super(prefs, "app_paused_time");
    }

    @Override
    Long parse(String stored) {
        return stored == null ? 0L : Long.parseLong(stored);
    }
}
