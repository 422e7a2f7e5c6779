package app.chat;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * One value of the statistics preferences: read once through PrefsLoader's Future, kept in memory and
 * written through as a string.
 */
public abstract class PrefsStore<T> {
    private final Future<SharedPreferences> prefs;
    private final String key;
    private T value;
    private boolean loaded;

    PrefsStore(Future<SharedPreferences> prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    /** The stored form back as a value; stored is null when nothing was set. */
    abstract T parse(String stored);

    String format(T value) {
        return String.valueOf(value);
    }

    public synchronized T get() {
        if (!loaded) {
            value = parse(prefs().getString(key, null));
            loaded = true;
        }
        return value;
    }

    public synchronized void set(T newValue) {
        value = newValue;
        loaded = true;
        prefs().edit().putString(key, newValue == null ? null : format(newValue)).apply();
    }

    private SharedPreferences prefs() {
        try {
            return prefs.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
