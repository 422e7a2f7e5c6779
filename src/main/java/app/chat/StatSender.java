package app.chat;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's entry to its statistics: started once with the reporting host, then each call queues an event
 * (or sets what later events carry) on the StatisticClient, which posts the queue to that host.
 * An event code with its name: page views are timed from pageStart to sendPageEvent.
 */
public class StatSender {
    private static StatisticClient client() {
        return StatisticClient.getInstance(AppContextHolder.getContext());
    }

    public static void init(Application application, StatConfig config) {
        StatisticClient.initInstance(application, config);
    }

    public static void pageStart(String eventCode, String eventName) {
        client().startTimedEvent(eventCode, eventName);
    }

    public static void sendPageEvent(String eventCode, String eventName, JSONObject properties) {
        client().trackViewScreen(eventCode, eventName, properties);
    }

    public static void trackClick(String eventCode, String eventName, JSONObject properties) {
        client().trackClick(eventName, eventCode, properties);
    }

    public static void sendCustomEvent(String eventCode, String eventName, JSONObject properties) {
        client().trackCustomEvent(eventName, eventCode, properties);
    }

    public static void setUserId(String userCode) {
        client().setDistinctId(userCode, null);
    }

    public static void setPhoneNum(String phoneNum) {
        client().setPhoneNum(phoneNum);
    }

    public static void setGenderAndAge(String gender, String age) {
        client().setUserProfile(gender, age);
    }

    public static void reportImei(String imei) {
        client().setImei(imei);
    }

    public static void reportOaid(String oaid) {
        try {
            client().trackCustomEvent("oaid", "oaid", new JSONObject().put("oaid", oaid));
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    public static void addInterceptor(ExtraPropertyProvider provider) {
        client().setPropertyProvider(provider);
    }
}
