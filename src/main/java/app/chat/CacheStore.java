package app.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's key/value cache: values stay in memory and are written through, as JSON with their class,
 * to the preferences file "CacheStore", so they are read back after the app restarts. A list keeps the
 * class of its first element.
 */
public class CacheStore {
    private static final Gson GSON = new Gson();
    private static final Map<String, Object> memory = new HashMap<>();
    private static Context owner;

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getContext();
        if (context != owner) {
            owner = context;
            memory.clear();
        }
        return context.getSharedPreferences("CacheStore", Context.MODE_PRIVATE);
    }

    public static synchronized void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        memory.put(key, value);
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof List && !((List) value).isEmpty()) {
            editor.putString(key, "[" + ((List) value).get(0).getClass().getName() + "\n" + GSON.toJson(value));
        } else {
            editor.putString(key, value.getClass().getName() + "\n" + GSON.toJson(value));
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(String key, T defaultValue) {
        SharedPreferences prefs = prefs();
        if (!memory.containsKey(key)) {
            memory.put(key, read(prefs.getString(key, null)));
        }
        Object value = memory.get(key);
        return value == null ? defaultValue : (T) value;
    }

    public static <T> T get(String key) {
        return get(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    public static Boolean getBoolean(String key, boolean defaultValue) {
        return get(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    private static Object read(String stored) {
        if (stored == null) return null;
        int split = stored.indexOf('\n');
        try {
            if (stored.startsWith("[")) {
                Class<?> element = Class.forName(stored.substring(1, split));
                return GSON.fromJson(stored.substring(split + 1), TypeToken.getParameterized(ArrayList.class, element).getType());
            }
            return GSON.fromJson(stored.substring(split + 1), Class.forName(stored.substring(0, split)));
        } catch (Exception e) {
            return null;
        }
    }
}
