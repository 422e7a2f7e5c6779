package app.chat;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/** The statistics client's device uuid. */
public class UuidStore extends PrefsStore<String> {
    public UuidStore(Future<SharedPreferences> prefs) {
        super(prefs, "uuid");
    }

    @Override
    String parse(String stored) {
        return stored;
    }
}
