package app.chat;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/** The device id whose suffix the statistics uuid takes. */
public class DeviceIdStore extends PrefsStore<String> {
    public DeviceIdStore(Future<SharedPreferences> prefs) {
        super(prefs, "device_id");
    }

    @Override
    String parse(String stored) {
        return stored;
    }
}
