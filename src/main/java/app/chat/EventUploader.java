package app.chat;

import org.json.JSONObject;

/** Sends the session's global properties when a session starts, and what is left when tracking pauses. */
public interface EventUploader {
    void send(JSONObject globalProperties);

    void upload();
}
