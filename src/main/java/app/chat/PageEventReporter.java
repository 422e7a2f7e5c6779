/*
 * Builds a JSON parameter object for analytics events and hands it to StatSender, either as a page
 * event or as a custom event. Every variant except reportEvent puts source_page_id and
 * current_page_id, and most add account_type for the logged-in user. The WithExtras and WithMap
 * variants then copy caller values on top, so caller keys override the built-in ones. JSON errors
 * are caught, and the event is still sent with whatever was built.
 */
package app.chat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PageEventReporter {

    public static void reportPageEvent(String channel, String eventName, String sourcePageId, String currentPageId) {

        JSONObject params = new JSONObject();
        try {
            params.put("source_page_id", sourcePageId);
            params.put("current_page_id", currentPageId);

            appendUserType(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Concatenating with "" turns a null channel into the text "null". The other methods pass
        // channel as given.
        StatSender.sendPageEvent("" + channel, eventName, params);
    }

    public static void reportPageEventWithExtras(String channel, String eventName, String sourcePageId, String currentPageId, JSONObject extras) {

        JSONObject params = new JSONObject();
        try {
            params.put("source_page_id", sourcePageId);
            params.put("current_page_id", currentPageId);

            appendUserType(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // mergeExtras runs after account_type is set, so an extras key of the same name replaces
        // it.
        if (extras != null) {
            mergeExtras(extras, params);
        }
        StatSender.sendPageEvent(channel, eventName, params);
    }


    public static void reportPageEventWithMap(String channel, String eventName, String sourcePageId, String currentPageId, final HashMap<String, String> map) {

        JSONObject params = new JSONObject();
        try {
            params.put("source_page_id", sourcePageId);
            params.put("current_page_id", currentPageId);

            appendUserType(params);
        } catch (JSONException e) {
        }

        if (map != null) {
            mergeMap(map, params);
        }

        StatSender.sendPageEvent(channel, eventName, params);
    }


    /**
     * Unlike the other builders, no account_type is added.
     */
    public static void reportPageEventBasic(String basic, String eventName, String sourcePageId, String currentPageId) {
        JSONObject params = new JSONObject();
        try {
            params.put("source_page_id", sourcePageId);
            params.put("current_page_id", currentPageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatSender.sendPageEvent(basic, eventName, params);
    }

    public static void reportEvent(String tag, String eventName) {
        // Sends null parameters, so neither page ids nor account type are included.
        StatSender.sendCustomEvent(tag, eventName, null);
    }

    /**
     * Same fields as reportPageEvent, but sent through sendCustomEvent.
     */
    public static void reportPageEventAlt(String channel, String eventName, String sourcePageId, String currentPageId) {
        JSONObject params = new JSONObject();
        try {
            params.put("source_page_id", sourcePageId);
            params.put("current_page_id", currentPageId);

            appendUserType(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatSender.sendCustomEvent(channel, eventName, params);
    }


    public static void reportPageEventAltWithMap(String channel, String eventName, String sourcePageId, String currentPageId, final HashMap<String, String> map) {

        JSONObject params = new JSONObject();
        try {
            params.put("source_page_id", sourcePageId);
            params.put("current_page_id", currentPageId);

            appendUserType(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (map != null) {
            mergeMap(map, params);
        }
        StatSender.sendCustomEvent(channel, eventName, params);
    }

    public static void reportPageEventAltWithExtras(String channel, String eventName, String sourcePageId, String currentPageId, JSONObject extras) {

        JSONObject params = new JSONObject();
        try {
            params.put("source_page_id", sourcePageId);
            params.put("current_page_id", currentPageId);

            appendUserType(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (extras != null) {
            mergeExtras(extras, params);
        }
        StatSender.sendCustomEvent(channel, eventName, params);
    }

    /**
     * Copies each key with put, overwriting existing values. Any exception ends the copy, and keys
     * already copied stay in place.
     */
    public static void mergeExtras(JSONObject extras, JSONObject params) {
        try {
            Iterator<String> iterator = extras.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, extras.get(key));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each entry has its own try, so a rejected entry such as a null key is skipped and the rest
     * are still copied. With Android's JSONObject, a null value removes that key.
     */
    public static void mergeMap(HashMap<String, String> map, JSONObject params) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                params.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Logged-out users get no account_type. anchorStatus 2 wins over vStatus 2, so a user with
     * both is "anchor", vStatus 2 alone gives "voice_actor", and anything else gives "user".
     */
    private static void appendUserType(JSONObject params) throws JSONException {
        if (LoginSession.getCurrentUser() != null) {
            String accountType = LoginSession.getCurrentUser().anchorStatus == 2 ? "anchor" :
                    LoginSession.getCurrentUser().vStatus == 2 ? "voice_actor" : "user";
            params.put("account_type", accountType);
        }
    }



}
