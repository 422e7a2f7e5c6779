package app.chat;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/** Whether an app-end event is waiting to be sent. */
public class EndStateStore extends PrefsStore<Boolean> {
    public EndStateStore(Future<SharedPreferences> prefs) {
        super(prefs, "app_end_state");
    }

    @Override
    Boolean parse(String stored) {
        return Boolean.parseBoolean(stored);
    }
}
