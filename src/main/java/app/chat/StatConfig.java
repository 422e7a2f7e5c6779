package app.chat;

import com.quatatec.statistic.Environment;

import org.json.JSONException;
import org.json.JSONObject;

import javax.net.ssl.SSLSocketFactory;

/** How the statistics client reports: its server, channel, timeout and the properties every event carries. */
public class StatConfig {
    private String serverUrl;
    private String channel;
    private int requestTimeoutMs;
    private Environment environment = Environment.RELEASE;
    private final JSONObject presetProperties = new JSONObject();

    public StatConfig setHost(String url) {
        serverUrl = url;
        return this;
    }

    /** The client sends each batch to the one host (see setHost) and keeps failed ones for its next upload. */
    public StatConfig setBackupHost(String url) {
        return this;
    }

    public StatConfig enableDebug() {
        environment = Environment.DEBUG;
        return this;
    }

    public StatConfig addParam(String key, String value) {
        try {
            presetProperties.put(key, value);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        return this;
    }

    public StatConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public StatConfig setTimeout(long ms) {
        requestTimeoutMs = (int) ms;
        return this;
    }

    /** Failed batches wait for the next upload; see setBackupHost. */
    public StatConfig setRetryCount(int count) {
        return this;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getChannel() {
        return channel;
    }

    public int getRequestTimeoutMs() {
        return requestTimeoutMs;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public boolean isDebug() {
        return environment.isDebug();
    }

    public JSONObject getPresetProperties() {
        return presetProperties;
    }

    /** Sent once at each session start; none are set. */
    public JSONObject getGlobalProperties() {
        return null;
    }

    /** 0 keeps the client's own interval. */
    public long getUploadIntervalMs() {
        return 0;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return null;
    }

    public String getWebUrl() {
        return null;
    }

    public boolean isFeatureEnabled() {
        return false;
    }

    public boolean isLocationEnabled() {
        return false;
    }

    /** 1: a session pauses in the background and starts again in the foreground, with a heartbeat. */
    public int getSessionMode() {
        return 1;
    }
}
