package app.chat;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/** The opt-out state of statistics, as the JSON that DeviceInfoUtils.parseHaveFlag reads. */
public class OptOutStore extends PrefsStore<String> {
    public OptOutStore(Future<SharedPreferences> prefs) {
        super(prefs, "opt_out");
    }

    @Override
    String parse(String stored) {
        return stored;
    }
}
