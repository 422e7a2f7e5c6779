package app.chat;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/** The data of the last app-end event, kept until it is sent. */
public class EndDataStore extends PrefsStore<String> {
    public EndDataStore(Future<SharedPreferences> prefs) {
        super(prefs, "app_end_data");
    }

    @Override
    String parse(String stored) {
        return stored;
    }
}
