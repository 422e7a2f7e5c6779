package app.chat;

import org.json.JSONObject;

/** Adds properties to the statistics events before they are queued. */
public interface ExtraPropertyProvider {
    /** For app start and end events. */
    void putLifecycleProperties(String eventCode, JSONObject properties);

    /** For every other event. */
    void putEventProperties(String eventCode, JSONObject properties);
}
