package app.chat;

import android.util.Pair;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request bodies: a JSON object of the given (name, value) pairs; values may be strings, numbers or arrays.
 */
public class ParamsBuilder {
    private static final Gson GSON = new Gson();

    @SafeVarargs
    public static String toJson(Pair<String, ?>... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Pair<String, ?> p : pairs) {
            map.put(p.first, p.second);
        }
        return GSON.toJson(map);
    }

    @SafeVarargs
    public static String build(Pair<String, ?>... pairs) {
        return toJson(pairs);
    }

    @SafeVarargs
    public static String buildJson(Pair<String, ?>... pairs) {
        return toJson(pairs);
    }

    @SafeVarargs
    public static String buildArrayJson(Pair<String, ?>... pairs) {
        return toJson(pairs);
    }

    /** Copies every entry of from into to. */
    public static void merge(JSONObject from, JSONObject to) {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
