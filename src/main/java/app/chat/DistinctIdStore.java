package app.chat;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/** The user id that statistics events carry. */
public class DistinctIdStore extends PrefsStore<String> {
    public DistinctIdStore(Future<SharedPreferences> prefs) {
        super(prefs, "distinct_id");
    }

    @Override
    String parse(String stored) {
        return stored;
    }
}
