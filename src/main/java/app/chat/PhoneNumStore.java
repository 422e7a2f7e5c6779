package app.chat;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/** The phone number that statistics events carry. */
public class PhoneNumStore extends PrefsStore<String> {
    public PhoneNumStore(Future<SharedPreferences> prefs) {
        super(prefs, "phone_num");
    }

    @Override
    String parse(String stored) {
        return stored;
    }
}
