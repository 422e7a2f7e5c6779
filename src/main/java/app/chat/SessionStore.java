package app.chat;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/** How long, in ms, the app may stay in the background before a new session starts. */
public class SessionStore extends PrefsStore<Integer> {
    public SessionStore(Future<SharedPreferences> prefs) {
        super(prefs, "session_interval_time");
    }

    @Override
    Integer parse(String stored) {
        return stored == null ? 30 * 1000 : Integer.parseInt(stored);
    }
}
