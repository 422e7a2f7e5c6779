/*
 * Collects analytics events on Android, fills them with user, device, network and location fields,
 * and hands them to a MessagesManager queue for upload. One client per application Context is
 * built by initInstance and kept in a static map, while getInstance and getAnyInstance return that
 * client or a fresh NoOpTracker. The constructor reads a StatConfig, package metadata and the
 * preference-backed stores, registers a LifecycleObserver, and ends by freezing an immutable
 * device-info map. Public track and set methods check the opt-out flag or validate on the caller
 * thread, then post the work to TaskExecutor, where sendEvent validates properties, builds the
 * event JSON and enqueues it. Timed events live in a shared map whose accumulated times are
 * adjusted by onBecomeInactive and onBecomeActive.
 */
package app.chat;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.quatatec.statistic.UserProfile;
import com.quatatec.statistic.error.StatusException;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticClient {

    /**
     * Keyed by the application context, so every Context of one app resolves to the same client;
     * all access synchronizes on the map itself.
     */
    private static final Map<Context, StatisticClient> instances = new HashMap();
    /**
     * 缓存的事件
     */
    private final MessagesManager dispatcher;
    /**
     * Comes from DeviceInfoUtils.getProcessName, or from manifest metadata when that is empty, and
     * is compared with the running process to set isMainProcess.
     */
    private final String mainProcessName;
    /**
     * Static and shared; its load returns one Future that all seven stores built in the
     * constructor read from.
     */
    private static final PrefsLoader prefsLoader = new PrefsLoader();
    /**
     * 手机硬件相关信息
     */
    private final Map<String, Object> deviceInfo;
    private final DistinctIdStore distinctIdStore;
    private final PhoneNumStore phoneNumStore;
    private final UuidStore uuidStore;
    /**
     * Holds timers keyed as startTimedEvent builds them (event name followed by code); most
     * readers and writers lock on the map itself.
     */
    private final Map<String, TimedEvent> timedEvents;

    private final SessionStore sessionStore;
    private final OptOutStore optOutStore;
    private final DeviceIdStore deviceIdStore;
    private final UserProfileStore userProfileStore;
    /**
     * Lower bound on a configured upload interval: anything smaller is ignored and the 5000 ms
     * default is kept.
     */
    private static int minInterval = 5000;
    /**
     * Static, so one opt-out decision covers every instance; loadOptOutState replaces it, and
     * every track method returns early while it is enabled.
     */
    private static BoolFlag optOutState = new BoolFlag();
    /**
     * Each alternative is anchored with ^ and $, so only whole keys match: "ts" is reserved but
     * "tsx" is not. mergeProperties drops these keys, which keeps caller, provider and preset
     * properties from overwriting fields the client builds itself.
     */
    private static Pattern reservedKeysPattern = Pattern
        .compile("(^message_id$|^product_name$|^screen_height$|^screen_width$|^uuid$|^upload_time$|^os_system$|^os_version$|^model$|^events$|^event_type$|^browse_time$|^page_type$|^ts$|^user_id$|^phone_num$|^network_type$|^ip$|^latitude$|^longitude$|^app_version$|^cv$|^market_name$)");
    /**
     * Optional hook set by setPropertyProvider; sendEvent asks it for extra properties for each
     * event and ignores anything it throws.
     */
    ExtraPropertyProvider propertyProvider;
    /**
     * Taken from the config when present; onSessionStart may replace a null value with an empty
     * object, and buildHeartbeatEvent uses it as the heartbeat's properties.
     */
    private JSONObject globalProperties;
    /**
     * Merged into every event after the caller's properties, so on a shared non-reserved key the
     * preset value wins.
     */
    private JSONObject presetProperties;
    private String serverUrl;
    private String serverUrlSecondary;
    /**
     * Copied from config.isFeatureEnabled in the constructor and only read through
     * isFeatureEnabled.
     */
    private boolean featureEnabled = false;
    /**
     * Fixed to 30 by the constructor; no config value changes it.
     */
    private int maxBatchSize;
    /**
     * Set by the constructor to the configured timeout when it is at least 1000 ms, otherwise to
     * 15000.
     */
    private int requestTimeoutMs = 0;
    private com.quatatec.statistic.Environment environment;
    private static com.quatatec.statistic.EventStore providerSettings;
    /**
     * Static, so each new instance overwrites it with its own config.isDebug().
     */
    static Boolean debugMode = Boolean.valueOf(false);

    private final Context appContext;
    /**
     * Static and set by the most recently constructed instance, from its mainProcessName.
     */
    static boolean isMainProcess = false;
    /**
     * Latitude is kept in the plain-text slot and longitude in the formatted slot; sendEvent reads
     * them back in that order.
     */
    private DoubleText location;
    /**
     * When non-empty and the device has network access, sendEvent reports this value instead of
     * looking up the local IP.
     */
    public String ip;

    private String webUrl;
    private String hardwareId;
    private StatConfig config;

    /**
     * Sets every final field to null and builds nothing. Instances handed out when no client is
     * registered are NoOpTracker, a subtype of this class.
     */
    StatisticClient() {
        appContext = null;
        config = null;
        environment = null;
        dispatcher = null;
        mainProcessName = null;
        deviceInfo = null;
        distinctIdStore = null;
        phoneNumStore = null;
        uuidStore = null;
        timedEvents = null;
        callbackRegistry = null;
        sessionStore = null;
        optOutStore = null;
        deviceIdStore = null;
        userProfileStore = null;
    }

    private void initServerUrls() {
        // Chooses the endpoint by environment and gives primary and secondary the same URL; any
        // other environment, including a null one, leaves both null.
        if (com.quatatec.statistic.Environment.DEBUG.equals(environment)) {
            String debugUrl = com.quatatec.commonservice.http.BaseHost.local("http://test-probe.analytics.example/apis/v1/dataprobe2");
            serverUrl = debugUrl;
            serverUrlSecondary = debugUrl;
        } else if (com.quatatec.statistic.Environment.RELEASE.equals(environment)) {
            String releaseUrl = com.quatatec.commonservice.http.BaseHost.local("https://probe.analytics.example/apis/v1/dataprobe/");
            serverUrl = releaseUrl;
            serverUrlSecondary = releaseUrl;
        } else {
            serverUrl = null;
            serverUrlSecondary = null;
        }
    }

    /**
     * Returns the first value the HashMap yields. With clients for more than one context, which
     * one comes back is not defined, and with none a new NoOpTracker is built on every call.
     */
    public static StatisticClient getAnyInstance() {
        synchronized (instances) {
            if (instances.size() > 0) {
                for (StatisticClient mpc : instances.values()) {
                    return mpc;
                }
            }
        }
        return new NoOpTracker();
    }

    public static boolean isOptedOut() {
        // Guards against a null static flag, treating it as not opted out.
        BoolFlag flag = optOutState;
        if (flag == null) {
            return false;
        }
        return flag.isEnabled();
    }

    /**
     * 由 hardwareId 产生 UUID 并保存
     */
    private void initUuid(String channelId) {
        // The uuid field is set at once on the caller thread, but uuidStore, which getUuid reads,
        // is only written later on the executor. This method also assigns the executor field, so
        // the constructor's call to it has to come before anything else posts work.
        uuid = DeviceInfoUtils.appendChannelSuffix(hardwareId, channelId);
        executor = TaskExecutor.getInstance();
        executor.execute(new Runnable() {
            public void run() {
                try {
                    Log.d("QuataTec.Statistic", "mUUID: " + uuid);
                    uuidStore.set(uuid);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    /**
     * Taken from the config or from StatNetworkUtils in the constructor and exposed through
     * getSslSocketFactory.
     */
    private SSLSocketFactory sslSocketFactory;
    SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    /**
     * Always set by the constructor from StatNetworkUtils.createHostnameVerifier.
     */
    private HostnameVerifier hostnameVerifier;
    HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * Resolved in the constructor from the config, then manifest metadata, then "unknown"; every
     * event carries it as market_name.
     */
    private String channel = "";
    /**
     * 产品名称
     */
    private String productId = "";
    /**
     * Holds the manifest ProductID metadata as a string, or stays empty; wrapEventBatch adds
     * product_name only when it is non-empty.
     */
    public String getProductId() {
        return productId;
    }

    /**
     * 当前设备生成的唯一码
     */
    private String uuid = "";

    /**
     * Replaced by the package versionName in the constructor; stays "unknown" only when the
     * package lookup fails.
     */
    private String appVersion = "unknown";

    /**
     * Starts at 5000 ms and is raised only by a configured value of at least minInterval.
     */
    private long uploadIntervalMs = 5000;

    /**
     * Sixty seconds; read through getHeartbeatIntervalMs.
     */
    private long heartbeatIntervalMs = 60000L;
    private WorkerPool callbackRegistry;

    /**
     * 是否调试模式
     */
    public boolean isDebugEnabled() {
        // Delegates to the configured environment object, which comes straight from StatConfig.
        return environment.isDebug();
    }

    public boolean isFeatureEnabled(){
        return featureEnabled;
    }

    public int getRequestTimeoutMs() {
        return requestTimeoutMs;
    }

    /**
     * 33554432 bytes is 32 × 1024 × 1024, that is 32 MiB; no shown code changes it.
     */
    private long maxStorageBytes = 33554432L;
    public long getMaxStorageBytes() {
        return maxStorageBytes;
    }

    /**
     * Set true by onSessionStart and false by pauseTracking; onForeground and syncSession touch
     * the heartbeat only while it is true.
     */
    private boolean isActive = false;
    /**
     * Replaced by the constructor and by initTrackers with a new tracker that is registered with
     * WorkerPool.
     */
    private SessionTracker sessionTracker;
    /**
     * 暂停
     */
    public void pauseTracking() {
        // Clears the active flag before cancelling the heartbeat, then asks the uploader, when one
        // is set, to upload. Any exception from it is swallowed, so pausing never throws.
        isActive = false;
        dispatcher.cancelHeartbeat();
        if (uploader != null) {
            try {
                uploader.upload();
            } catch (Exception e2) {
            }
        }
    }

    private TaskExecutor executor;

    /** 获取心跳间隔时间 */
    long getHeartbeatIntervalMs() {
        return heartbeatIntervalMs;
    }

    /** 构建心跳事件 */
    JSONObject buildHeartbeatEvent() {
        // Heartbeats reuse the lighter builder with globalProperties as their properties and the
        // current time. If validation fails they return null instead of an envelope.
        com.quatatec.statistic.EventType heartbeat = com.quatatec.statistic.EventType.HEARTBEAT;
        JSONObject event = buildEventProperties(
                heartbeat, "心跳", heartbeat.getName(),
                globalProperties, "android", System.currentTimeMillis());
        if (event == null) {
            return null;
        }
        // Wraps the single event in the same common/events envelope that wrapEventBatch builds for
        // uploads.
        return wrapEventBatch(event);
    }

    private ActivityTracker activityTracker;

    public String getServerUrl() {
        return serverUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getDistinctId() {
        // Reads under the store's own lock, the same lock that setDistinctId's background write
        // takes.
        synchronized (distinctIdStore) {
            return distinctIdStore.get();
        }
    }

    public String getPhoneNum() {
        synchronized (phoneNumStore) {
            return phoneNumStore.get();
        }
    }

    /**
     * Repeats the tracker setup the constructor already did, replacing both fields with new
     * trackers and registering them with the WorkerPool singleton.
     */
    void initTrackers() {
        sessionTracker = new SessionTracker();
        activityTracker = new ActivityTracker();
        callbackRegistry = WorkerPool.getInstance();
    }

    public void startSessions() {
        // Runs on the executor, so both trackers become active after any work queued before this
        // call.
        executor.execute(new Runnable() {
            public void run() {
                sessionTracker.setActive(true);
                activityTracker.setActive(true);
            }
        });
    }

    void onBecomeInactive() {
        // For every timer except the "App退出" key, adds the time since its last start to the
        // accumulated time and moves the start to now. For example, start 10000, now 13000 and
        // accumulated 500 give accumulated 3500 and start 13000.
        synchronized (timedEvents) {
            try {
                for (Map.Entry<String, TimedEvent> entry : timedEvents.entrySet()) {
                    if (entry != null && !"App退出".equals(entry.getKey().toString())) {
                        TimedEvent timedEvent = entry.getValue();
                        if (timedEvent != null) {
                            timedEvent.setAccumulatedTime(timedEvent.getAccumulatedTime() + SystemClock.elapsedRealtime() - timedEvent.getStartTime());
                            timedEvent.setStartTime(SystemClock.elapsedRealtime());
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLogger.warn("QuataTec.Statistic", "sdkBecomeInactive error:" + e.getMessage());
            }
        }
        // The null check covers instances whose dispatcher was never set.
        if (dispatcher != null) {
            dispatcher.cancelIpLookup();
        }
        // Only session modes 1 and 2 pause tracking when the app becomes inactive; other modes
        // leave the session and heartbeat running.
        if (config.getSessionMode() == 1 || config.getSessionMode() == 2) {
            pauseTracking();
        }
    }

    protected void onBecomeActive() {
        // Moves every timer's start, "App退出" included, to now, so the time spent inactive is never
        // added by the next onBecomeInactive.
        synchronized (timedEvents) {
            try {
                for (Map.Entry<String, TimedEvent> entry : timedEvents.entrySet()) {
                    if (entry != null) {
                        TimedEvent timedEvent = entry.getValue();
                        if (timedEvent != null) {
                            timedEvent.setStartTime(SystemClock.elapsedRealtime());
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLogger.warn("QuataTec.Statistic", "sdkBecomeActive error:" + e.getMessage());
            }
        }
        if (dispatcher != null) {
            dispatcher.scheduleIpLookup();
        }
        // Mirrors onBecomeInactive: in modes 1 and 2, coming back starts a new session, which
        // sends global properties and schedules the heartbeat.
        if (config.getSessionMode() == 1 || config.getSessionMode() == 2) {
            onSessionStart(null);
        }
    }

    static boolean isReservedKey(String key) {
        // Uses matches(), so the whole key must equal one reserved name; a key that only contains
        // one is not reserved.
        if (reservedKeysPattern.matcher(key).matches()) {
            return true;
        }
        return false;
    }

    private void checkDistinctId(String distinctId) throws StatusException {
        // A null or zero-length id is rejected; whitespace-only ids pass.
        if (distinctId == null || distinctId.length() < 1) {
            throw new StatusException("The distinct_id or original_id or login_id is empty.");
        }
    }

    public void trackCustomEvent(final String eventName, final String eventCode) {
        // Calls without an event code are dropped silently. The timestamp is taken when the task
        // runs on the executor, not when this is called.
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        if (isOptedOut()) {
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                try {
                    // The "0" browse time is not used, because sendEvent writes browse_time only
                    // for VIEW_SCREEN events.
                    sendEvent(com.quatatec.statistic.EventType.CUSTOM, eventName, eventCode, null, "android", System.currentTimeMillis(), "0");
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }


    public void trackClick(final String eventName, final String eventCode, final JSONObject properties) {
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        if (isOptedOut()) {
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                try {
                    // Only "h5" or "android" from the caller's page_type are used; anything else,
                    // such as "ios", falls back to "android". The caller's own page_type key is
                    // later dropped as reserved, so this value is what the event carries.
                    String device;
                    if (properties != null) {
                        String pageType = properties.optString("page_type", "");
                        if ("h5".equals(pageType) || "android".equals(pageType)) {
                            device = pageType;
                        } else {
                            device = "android";
                        }
                    } else {
                        device = "android";
                    }
                    sendEvent(
                        com.quatatec.statistic.EventType.CLICK,
                                    eventName, eventCode,
                                    properties,
                                    device,
                                    System.currentTimeMillis(),
                                    "0"
                    );
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    public void trackCustomEvent(final String eventName, final String eventCode, final JSONObject properties) {
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        if (isOptedOut()) {
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                try {
                    // Same page_type rule as trackClick, but the event is sent as CUSTOM.
                    String device;
                    if (properties != null) {
                        String pageType = properties.optString("page_type", "");
                        if ("h5".equals(pageType) || "android".equals(pageType)) {
                            device = pageType;
                        } else {
                            device = "android";
                        }
                    } else {
                        device = "android";
                    }
                    sendEvent(com.quatatec.statistic.EventType.CUSTOM, eventName, eventCode, properties, device, System.currentTimeMillis(), "0");
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    public int getMaxBatchSize() {
        return maxBatchSize;
    }

    public String getServerUrlSecondary() {
        return serverUrlSecondary;
    }

    public static StatisticClient getInstance(Context context) {
        // Unlike initInstance this never creates a client: a null context or an unregistered app
        // both give a new NoOpTracker.
        if (context == null) {
            return new NoOpTracker();
        }
        synchronized (instances) {
            Context appContext = context.getApplicationContext();
            StatisticClient instance = instances.get(appContext);
            if (instance == null) {
                instance = new NoOpTracker();
            }
            return instance;
        }
    }

    private void checkKey(String str) throws StatusException {
        // Applied to every property key by checkProperties; an empty key makes the whole event
        // fail validation.
        if (str == null || str.length() < 1) {
            throw new StatusException("The key is empty.");
        }
    }

    private void checkPhoneNum(String str) throws StatusException {
        // Only null or empty is rejected; the format of the number is not checked.
        if (str == null || str.length() < 1) {
            throw new StatusException("phone num is invalid");
        }
    }

    /**
     * 加密后的设备imei
     */
    private String encryptedImei;

    /**
     * Empty after setImei receives an empty value; otherwise the MD5 hex of the IMEI.
     */
    public String getEncryptedImei() {
        return encryptedImei;
    }

    long getUploadIntervalMs() {
        return uploadIntervalMs;
    }

    public String getUuid() {
        synchronized (uuidStore) {
            return uuidStore.get();
        }
    }

    /**
     * 刷新上传事件
     */
    void flushEvents() {
        // Opted-out clients never flush; otherwise the flush is handed to executeLater and not to
        // execute.
        if (isOptedOut()) {
            return;
        }
        executor.executeLater(new Runnable() {
            public void run() {
                dispatcher.flush();
            }
        });
    }

    public void startTimedEvent(final String eventName, final String code) {
        // An empty event name does nothing; a null code is still concatenated and gives a key
        // ending in "null".
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (isOptedOut()) {
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                try {
                    synchronized (timedEvents) {
                        // The key is name plus code, for example "Home" and "p1" give "Homep1".
                        // Starting the same pair again replaces the old timer and restarts it.
                        timedEvents.put(eventName + code, new TimedEvent(
                               TimeUnit.MILLISECONDS,
                                SystemClock.elapsedRealtime()
                        ));
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    public void setUserProfile(final String gender, final String age) {
         // Missing values are stored as empty strings, which the event builders turn into "未知".
         // The store write happens at once on the caller thread.
         UserProfile profile = new UserProfile();
            //如果用户自设了age，就调用setAge，并传递
        if (!TextUtils.isEmpty(age)) {
            profile.setAge(age);
        } else {
            //如果用户不设置age，就让用户画像系统内“age”这项为空
            profile.setAge("");
        }
            //如果用户自设了gender，就调用setGender，并传递
        if (!TextUtils.isEmpty(gender)) {
            profile.setGender(gender);
        } else {
            //同age，不设置用户的gender信息
            profile.setGender("");
        }
        userProfileStore.set(profile);
    }


    public void setDeviceId(String deviceId) {
        // The stored device id becomes the suffix passed to initUuid, so a new device id also
        // changes the uuid that is persisted.
        deviceIdStore.set(deviceId);
        initUuid(deviceId);
    }

    public void setImei(final String imei) {
        // An empty IMEI gives an empty string instead of a hash, and a custom event with code
        // "imei" is tracked either way.
        if (TextUtils.isEmpty(imei)) {
            encryptedImei = "";
        } else {
            encryptedImei = Md5Hex.md5Hex(imei);
        }
        trackCustomEvent("加密的imei号", "imei");
    }

    public static StatisticClient initInstance(Context context, StatConfig config) {
        // The first call for an app context wins: later calls return the existing client and
        // ignore their config. Construction happens while holding the map lock.
        if (context == null) {
            return new NoOpTracker();
        }
        StatisticClient instance = null;
        synchronized (instances) {
            Context appContext = context.getApplicationContext();
            instance = instances.get(appContext);
            if (instance == null) {
                instance = new StatisticClient(appContext, config);
                instances.put(appContext, instance);
            }
        }
        return instance;
    }


    public void setPhoneNum(final String phoneNum) {
        // Validation runs and is logged on the caller thread; an invalid number stops here without
        // queuing anything.
        try {
            checkPhoneNum(phoneNum);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                try {
                    synchronized (phoneNumStore) {
                        // Writes only when the number differs from the stored one, so repeated
                        // calls with the same number do not touch preferences.
                        if (!phoneNum.equals(phoneNumStore.get())) {
                            phoneNumStore.set(phoneNum);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    public Map<String, Object> getDeviceInfo() {
        // Returns the unmodifiable map built at the end of the constructor.
        return deviceInfo;
    }

    private void checkProperties(JSONObject properties) throws StatusException {
        // A null object counts as valid. Every key must be non-empty, and every value must be a
        // String, Number, JSONObject, JSONArray, Boolean or Date; anything else throws
        // StatusException.
        if (properties == null) {
            return;
        }
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            checkKey(next);
            Object obj = null;
            try {
                obj = properties.get(next);
            } catch (JSONException e) {
                obj = null;
                throw new StatusException("Unexpected key. [key='" + next + "']");

            }
            if (!((obj instanceof String)
                    || (obj instanceof Number)
                    || (obj instanceof JSONObject)
                    || (obj instanceof JSONArray)
                    || (obj instanceof Boolean)
                    || (obj instanceof Date))) {
                throw new StatusException("The property value must be an " +
                        "instance of String/Number/Boolean/JSONObject/JSONArray. [key='" + next + "', value='" + obj.toString() + "']");
            } else if (!(!(obj instanceof String) || ((String) obj).length() <= 8191)) {
                try {
                    properties.put(next, ((String) obj).substring(0, 8191) + "$");
                    ErrorLogger.log("QuataTec.Statistic", "The property value is too long. [key='" + next + "', value='" + obj.toString() + "']");
                } catch (JSONException e2) {
                    throw new StatusException("Unexpected key. [key='" + next + "']");
                }
            }
        }
    }
    /**
     * 开始会话
     */
    public void onSessionStart(JSONObject properties) {
        // Marks the session active, gives the uploader the global properties, replacing a null set
        // with an empty object, and schedules the heartbeat. Uploader failures are swallowed.
        isActive = true;
        if(uploader != null) {
            if(globalProperties == null) {
                globalProperties = new JSONObject();
            }
            try {
                uploader.send(globalProperties);
            } catch (Exception e) {
            }
        }
        dispatcher.scheduleHeartbeat();
    }

    public void trackEvent(final com.quatatec.statistic.EventType eventType, final String eventName, final String eventCode) {
        // Unlike the other track methods this one does not check for an empty code, and it sends a
        // null browse time.
        if (isOptedOut()) {
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                try {
                    sendEvent(eventType, eventName, eventCode, null, "android", System.currentTimeMillis(), null);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    /** 返回前台发送心跳 */
    void onForeground() {
        // The heartbeat resumes only when a session is already active and the mode is 1; the IP
        // lookup is always rescheduled.
        if (isActive && config.getSessionMode() == 1) {
            dispatcher.scheduleHeartbeat();
        }
        if (dispatcher != null) {
            dispatcher.scheduleIpLookup();
        }
    }

    void endTimedEvent(final com.quatatec.statistic.EventType eventType,  final String eventName, final String code) {
        if (isOptedOut()) {
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                try {
                    String key = eventName;
                    // The timer is removed before the event is sent, so a second call for the same
                    // name finds nothing and sends nothing.
                    TimedEvent timedEvent;
                    synchronized (timedEvents) {
                        timedEvent = timedEvents.get(key);
                        if (timedEvent == null) {
                            return;
                        }
                        timedEvents.remove(key);
                    }
                    JSONObject properties = null;

                    // Only APP_END events get an event_duration property, taken from the timer's
                    // duration text.
                    if (eventType == com.quatatec.statistic.EventType.APP_END) {
                        String duration = timedEvent.getDurationText();
                        properties = new JSONObject();
                        properties.put("event_duration", duration);
                    }
                    sendEvent(eventType, eventName, code, properties, "android", System.currentTimeMillis(), null);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });

    }

    public void trackViewScreen(final String actionType, final String actionCode, final JSONObject properties) {
        if (TextUtils.isEmpty(actionType)) {
            return;
        }
        if (isOptedOut()) {
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                try {
                    // Uses the same name-plus-code key as startTimedEvent and removes the timer
                    // first; without a matching start, no view event is sent.
                    String key = actionType + actionCode;
                    TimedEvent timedEvent;
                    synchronized (timedEvents) {
                        timedEvent = timedEvents.get(key);
                        timedEvents.remove(key);
                    }
                    if (timedEvent == null) {
                        return;
                    }
                    long elapsedMillis = timedEvent.getElapsedMillis();
                    // The timer's duration text becomes the browse_time field, which sendEvent
                    // writes only for VIEW_SCREEN.
                    String duration = timedEvent.getDurationText();
                    String device;
                    if (properties != null) {
                        String pageType = properties.optString("page_type", "");
                        if ("h5".equals(pageType) || "android".equals(pageType)) {
                            device = pageType;
                        } else {
                            device = "android";
                        }
                    } else {
                        device = "android";
                    }
                    sendEvent(com.quatatec.statistic.EventType.VIEW_SCREEN,
                                    actionCode, actionType, properties, device,
                                    System.currentTimeMillis(), duration
                    );

                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    protected void loadOptOutState() {
        // A stored value that cannot be parsed gives a default BoolFlag; any exception leaves the
        // previous static state in place.
        try {
            BoolFlag parseHaveFlag = DeviceInfoUtils.parseHaveFlag(optOutStore.get());
            if (parseHaveFlag == null) {
                parseHaveFlag = new BoolFlag();
            }
            optOutState = parseHaveFlag;
        } catch (Exception e) {
        }
    }

    private JSONObject buildEventProperties(
        com.quatatec.statistic.EventType eventType, String eventName, String eventCode,
        JSONObject properties, String pageType,
        long time) {

        // A smaller event than sendEvent builds: no location, phone number, IP or page type, and
        // only the caller's properties are merged. Any failure, including a validation error,
        // returns null.
        JSONObject event = new JSONObject();
        try {
            checkProperties(properties);
            String userId = getDistinctId();
            if (!TextUtils.isEmpty(userId)) {
                event.put("user_id", userId);
            } else {
                event.put("user_id", "");
            }
            // Missing age and gender both become "未知", matching sendEvent.
            String age = userProfileStore.get().getAge();
            if (!TextUtils.isEmpty(age)) {
                event.put("age", userProfileStore.get().getAge());
            } else {
                event.put("age", "未知");
            }
            String gender = userProfileStore.get().getGender();
            if (!TextUtils.isEmpty(gender)) {
                event.put("gender", userProfileStore.get().getGender());
            } else {
                event.put("gender", "未知");
            }
            if (this.deviceInfo.containsKey("sdk_version")) {
                event.put("cv", this.deviceInfo.get("sdk_version"));
            }
            // The time is formatted by DeviceInfoUtils and not sent as raw milliseconds.
            event.put("ts", DeviceInfoUtils.formatTime(time));
            event.put("event_type", eventType.getName());
            event.put("event_name", eventName);
            event.put("event_code", eventCode);
            event.put("app_version", this.appVersion);
            event.put("market_name", this.channel);

            if (properties != null) {
                mergeProperties(properties, event);
            }
            return event;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 统一构建事件并加入发送队列
     */
    private void sendEvent(com.quatatec.statistic.EventType eventType, String eventName, String eventCode,
                            JSONObject properties, String pageType, long time, String browseTime) {

        String ip;

        // Builds one event and enqueues it on the dispatcher. Extra properties come from the
        // provider, the caller, the presets and the provider's last values, merged in that order,
        // so a later source wins on a shared key and reserved keys are dropped from all of them.
        String eventTypeName = eventType.getName();
        JSONObject event = new JSONObject();
        JSONObject lastValues = new JSONObject();

        JSONObject providerProperties = null;
        if (propertyProvider != null) {
            providerProperties = new JSONObject();
            try {
                // Cold start, hot start and app end ask the provider for lifecycle properties;
                // every other type fills lastValues instead. A failing provider is ignored so the
                // event still goes out.
                if (eventType == com.quatatec.statistic.EventType.APP_COLD_START || eventType == com.quatatec.statistic.EventType.APP_HOT_START || eventType == com.quatatec.statistic.EventType.APP_END) {
                    propertyProvider.putLifecycleProperties(eventCode, providerProperties);
                } else {
                    propertyProvider.putEventProperties(eventCode, lastValues);
                }
            } catch (Exception e) {
            }
        }
        try {
            // All four property sets are validated before anything is built; a single bad key or
            // value throws, and the outer catch drops the whole event without enqueuing it.
            checkProperties(presetProperties);
            checkProperties(properties);
            checkProperties(providerProperties);
            checkProperties(lastValues);

            try {
                // Without a location both fields are sent as empty strings; failures here are
                // logged and do not stop the event.
                if( location != null ) {
                    event.put("latitude", location.getText());
                    event.put("longitude", location.getFormatText());
                }else {
                    event.put("latitude", "");
                    event.put("longitude", "");
                }
            }catch (Exception e){
                ErrorLogger.log(e);
            }
            String userId = getDistinctId();
            if (!TextUtils.isEmpty(userId)) {
                event.put("user_id", userId);
            } else {
                event.put("user_id", "");
            }

            String age = userProfileStore.get().getAge();
            if (!TextUtils.isEmpty(age)) {
                event.put("age", userProfileStore.get().getAge());
            } else {
                event.put("age", "未知");
            }
            String gender = userProfileStore.get().getGender();
            if (!TextUtils.isEmpty(gender)) {
                event.put("gender", userProfileStore.get().getGender());
            } else {
                event.put("gender", "未知");
            }
            String phoneNum = getPhoneNum();
            if (!TextUtils.isEmpty(phoneNum)) {
                event.put("phone_num", phoneNum);
            } else {
                event.put("phone_num", "");
            }
            // Network type is read for every event, not cached.
            String networkType = DeviceInfoUtils.getNetworkType(appContext);

            event.put("network_type", networkType);
            Context applicationContext;
            try {
                // Without network access the IP is empty even when this.ip is set; with access, a
                // set this.ip is preferred over the local address lookup.
                applicationContext = appContext.getApplicationContext();
                if (StatNetworkUtils.hasNetworkAccess(applicationContext)) {
                    if (TextUtils.isEmpty(this.ip)) {
                        ip = StatNetworkUtils.getLocalIp(applicationContext);
                    } else {
                        ip = this.ip;
                    }
                } else {
                    ip = null;
                }
            } catch (Exception e) {
                ip = null;
            }
            // An IP that is missing or failed to resolve is always sent as an empty string, so the
            // key is present on every event.
            if (!TextUtils.isEmpty(ip)) {
                event.put("ip", ip);
            } else {
                event.put("ip", "");
            }
            event.put("ts", DeviceInfoUtils.formatTime(time));
            event.put("event_type", eventTypeName);
            event.put("event_name", eventName);
            event.put("event_code", eventCode);
            event.put("app_version", this.appVersion);
            event.put("market_name", this.channel);
            event.put("page_type", pageType);
            // Only view events carry browse_time; for other types the browseTime argument has no
            // effect.
            if (eventType == com.quatatec.statistic.EventType.VIEW_SCREEN) {
                event.put("browse_time", String.valueOf(browseTime));
            }
            // The SDK version from deviceInfo is sent as cv.
            if (this.deviceInfo.containsKey("sdk_version")) {
                event.put("cv", this.deviceInfo.get("sdk_version"));
            }
            /** 属性提供者返回的属性 */
            if (providerProperties != null) {
                mergeProperties(providerProperties, event);
            }
            if (properties != null) {
                mergeProperties(properties, event);
            }
            /** 本地设定的属性 */
            if (presetProperties != null) {
                mergeProperties(presetProperties, event);
            }
            if (lastValues != null) {
                mergeProperties(lastValues, event);
            }
            mergeProperties(presetProperties, lastValues);
            // Enqueued under the type's name together with the event; nothing is sent directly
            // from here.
            dispatcher.enqueueEvent(eventType.getName(), event);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public void setPropertyProvider(ExtraPropertyProvider propertyProvider) {
        this.propertyProvider = propertyProvider;
    }

    void syncSession() {
        // Always cancels the IP lookup; the heartbeat is cancelled only for an active session in
        // mode 1.
        dispatcher.cancelIpLookup();
        if (isActive && config.getSessionMode() == 1) {
            dispatcher.cancelHeartbeat();
        }
    }

    JSONObject wrapEventBatch(JSONObject event) {
        // Produces {"common": {...}, "events": [event]}. The common fields come from
        // getAnyInstance, not from this object, and absent device fields, uuid or product are
        // simply left out. On a JSON error the partly filled output is still returned.
        JSONObject output = new JSONObject();
        try {
            JSONObject common = new JSONObject();
            StatisticClient client = getAnyInstance();
            Map<String, Object> deviceInfo = client.getDeviceInfo();
            common.put("upload_time", DeviceInfoUtils.formatTime(System.currentTimeMillis()));

            if (deviceInfo != null && deviceInfo.containsKey("os_system")) {
                common.put("os_system", deviceInfo.get("os_system"));
            }
            if (deviceInfo != null && deviceInfo.containsKey("os_version")) {
                common.put("os_version", deviceInfo.get("os_version"));
            }
            // 消息id
            common.put("message_id", "1");
            String uuid = client.getUuid();
            if (!TextUtils.isEmpty(uuid)) {
                common.put("uuid", uuid);
            }
            if (!TextUtils.isEmpty(client.getProductId())) {
                common.put("product_name", client.getProductId());
            }
            if (deviceInfo != null && deviceInfo.containsKey("model")) {
                common.put("model", deviceInfo.get("model"));
            }
            JSONArray events = new JSONArray();
            events.put(event);
            output.put("common", common);
            output.put("events", events);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return output;
    }

    private EventUploader uploader;
    public void trackEvent(String actionCode) {
        // Despite its name, this only stores the argument as the distinct id; no event is tracked.
        setDistinctId(actionCode, null);
    }
    /**
     * 确定自己身份的
     */
    public void setDistinctId(final String distinctId, JSONObject properties) {
        try {
            // An empty id is logged and ignored on the caller thread; the write itself runs on the
            // executor and is skipped when the id is unchanged.
            checkDistinctId(distinctId);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                try {
                    synchronized (distinctIdStore) {
                        if (!distinctId.equals(distinctIdStore.get())) {
                            distinctIdStore.set(distinctId);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    public void setLocation(double lat, double mLng) {
        try {
            // Creates the holder on first use; later calls overwrite both values in place.
            if (location == null) {
                location = new DoubleText();
            }
            location.setText(lat);
            location.setFormatText(mLng);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    void putTimedEvent(final String key, final TimedEvent timedEvent) {
        // Stores the timer under the given key on the executor, replacing any timer already there.
        executor.execute(new Runnable() {
            public void run() {
                try {
                    synchronized (timedEvents) {
                        timedEvents.put(key, timedEvent);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    private static void mergeProperties(JSONObject source, JSONObject target) {
        // Copies every non-reserved key, overwriting values already in the target. An exception is
        // logged and stops the copy, so keys copied before it remain.
        try {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                if (isReservedKey(next)) {
                    // just ignore
                } else {
                    target.put(next, source.get(next));
                }
            }
        } catch (Exception e) {
            ErrorLogger.log( e);
        }
    }

    void setDispatchInterval(long milliseconds) {
        // Passes the delay straight to the dispatcher.
        dispatcher.requestFlushDelayed(milliseconds);
    }


    /**
     * The constructor calls this with the configured factory or with one from StatNetworkUtils.
     */
    public void setSslSocketFactory(SSLSocketFactory factory) {
        sslSocketFactory = factory;
    }


    void setHostnameVerifier(HostnameVerifier verifier) {
        hostnameVerifier = verifier;
    }

    /**
     * Order matters: the config is read first, the stores are built from the shared preferences
     * Future before initUuid reads deviceIdStore and sets the executor, the opt-out state is
     * loaded once its store exists, and deviceInfo is frozen last.
     */
    StatisticClient(Context context, StatConfig content) {
        String pkgName = null;

        appContext = context;
        // A null config is replaced with a default StatConfig, so every getter below has an object
        // to call.
        if (content == null) {
            content = new StatConfig();
        }
        config = content;
        if(config.getGlobalProperties() != null) {
            globalProperties = config.getGlobalProperties();
        }
        environment = content.getEnvironment();
        // For example, a configured 3000 ms is ignored and the default 5000 kept, while 8000 ms is
        // used.
        if (content.getUploadIntervalMs() >= minInterval) {
            uploadIntervalMs = content.getUploadIntervalMs();
        }

        // A configured server URL is used for both primary and secondary; only without one does
        // the environment pick the endpoints.
        if (!TextUtils.isEmpty(config.getServerUrl())) {
            serverUrl = config.getServerUrl();
            serverUrlSecondary = config.getServerUrl();;
        } else {
            initServerUrls();
        }

        if (config.getSslSocketFactory() != null) {
            setSslSocketFactory(config.getSslSocketFactory());
        } else {
            setSslSocketFactory(StatNetworkUtils.createSslSocketFactory());
        }

        setHostnameVerifier(StatNetworkUtils.createHostnameVerifier());
        presetProperties = config.getPresetProperties();
        featureEnabled = config.isFeatureEnabled();

        webUrl = config.getWebUrl();
        timedEvents = new HashMap();
        try {
            // The array is read as latitude then longitude; lookup failures are logged and leave
            // location unset.
            if (config.isLocationEnabled()) {
                Double[] loc = DeviceInfoUtils.getLastKnownLocation(appContext);
                if(loc != null && loc.length > 0) {
                    setLocation(loc[0], loc[1]);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        pkgName = context.getApplicationContext().getPackageName();

        ErrorLogger.register(this);
        Bundle metaData = null;

        // Reads manifest metadata and the version name; if the package is not found both keep
        // their defaults and an empty Bundle is used below.
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            metaData = packageManager.getApplicationInfo(
                    pkgName,
                    PackageManager.GET_META_DATA).metaData;
            PackageManager localPackageManager = context.getApplicationContext().getPackageManager();
            appVersion = localPackageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.log(e);
        }

        if (metaData == null) {
            metaData = new Bundle();
        }
        debugMode = config.isDebug();

        // For example, 500 ms becomes 15000 ms, while 2000 ms is kept.
        if (config.getRequestTimeoutMs() >= 1000) {
            requestTimeoutMs = config.getRequestTimeoutMs();
        } else {
            requestTimeoutMs = 15000;
        }

        maxBatchSize = 30;

        channel = content.getChannel();
        if (TextUtils.isEmpty(channel)) {
            // Manifest metadata is used only when the config gives no channel, and "unknown" when
            // neither has one.
            channel = metaData.getString("com.quatatec.statistic.Channel", "unknown");
        }

        // Any metadata type is accepted and turned into a string; without the key productId stays
        // empty.
        Object value = metaData.get("com.quatatec.statistic.ProductID");
        if (value != null) {
            this.productId = value.toString();
        }
        String processName = DeviceInfoUtils.getProcessName(context);
        if (TextUtils.isEmpty(processName)) {
            mainProcessName = metaData.getString("com.quatatec.statistic.MainProcessName");
        } else {
            mainProcessName = processName;
        }

        isMainProcess = DeviceInfoUtils.isCurrentProcess(context, mainProcessName);
        // The listener does nothing; the stores get the Future and read through it.
        Future sdk14PreferencesLoader = prefsLoader.load(
                context,
                "com.quatatec.statistic.QuataTecStatisticSDK",
                new PrefsLoader.PrefsListener() {
                    public void onLoaded(SharedPreferences sharedPreferences) {
                    }
                }
        );
        this.uuidStore = new UuidStore(sdk14PreferencesLoader);
        this.distinctIdStore = new DistinctIdStore(sdk14PreferencesLoader);
        this.phoneNumStore = new PhoneNumStore(sdk14PreferencesLoader);
        this.sessionStore = new SessionStore(sdk14PreferencesLoader);
        this.optOutStore = new OptOutStore(sdk14PreferencesLoader);
        this.deviceIdStore = new DeviceIdStore(sdk14PreferencesLoader);
        this.userProfileStore = new UserProfileStore(sdk14PreferencesLoader);
        // The Android id is both hardwareId, which initUuid uses, and the android_id entry of
        // deviceInfo.
        this.hardwareId = DeviceInfoUtils.getAndroidId(appContext);
        String androidId = this.hardwareId;
        this.encryptedImei = Md5Hex.md5Hex(DeviceInfoUtils.getImei(appContext));
        // The stored device id is the channel suffix for the first uuid; this call also sets the
        // executor used by every later task.
        initUuid(deviceIdStore.get());
        providerSettings = new com.quatatec.statistic.EventStore( context, pkgName);

        // The dispatcher is shared through getInstance with the provider settings and the constant
        // 5.
        dispatcher = MessagesManager.getInstance(appContext, providerSettings, 5);
        sessionTracker = new SessionTracker();
        activityTracker = new ActivityTracker();
        callbackRegistry = WorkerPool.getInstance();

        loadOptOutState();

        // On API 14 and later one observer receives activity lifecycle callbacks and changes to
        // three provider URIs under the app's own authority; false means only those exact URIs
        // notify it, not their descendants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Application app = (Application) context.getApplicationContext();
            LifecycleObserver appsttus = new LifecycleObserver(this, this.sessionStore, providerSettings);
            app.registerActivityLifecycleCallbacks(appsttus);
            context.getContentResolver().registerContentObserver(
                    Uri.parse("content://" + pkgName + ".QuataTecStatContentProvider/" + com.quatatec.statistic.EventType.Table.APPSTARTED.getName()),
                    false,
                    appsttus);
            context.getContentResolver().registerContentObserver(
                    Uri.parse("content://" + pkgName + ".QuataTecStatContentProvider/" + com.quatatec.statistic.EventType.Table.SESSIONINTERVALTIME.getName()),
                    false,
                    appsttus);
            context.getContentResolver().registerContentObserver(
                    Uri.parse("content://" + pkgName + ".QuataTecStatContentProvider/" + com.quatatec.statistic.EventType.Table.APPENDSTATE.getName()),
                    false,
                    appsttus);
        }
        // Built as a local map and frozen at the end, so readers of deviceInfo never see it half
        // filled.
        Map deviceInfoTmp =  new HashMap<String, Object>();
        // sdk版本
       deviceInfoTmp.put("sdk_version", "1.2.3");
        // 操作系统
       deviceInfoTmp.put("os_system", "1");
        // 安卓版本
        String releaseVersion = Build.VERSION.RELEASE;
        // A null release string is recorded as "UnKnown".
        deviceInfoTmp.put("os_version", releaseVersion==null?"UnKnown":releaseVersion.toString());
        if (TextUtils.isEmpty(Build.MODEL))  {
            // 手机型号
            deviceInfoTmp.put("model", "UNKNOWN");
        } else {
            deviceInfoTmp.put("model", Build.MODEL.trim());
        }
       deviceInfoTmp.put("product", Build.PRODUCT);
       deviceInfoTmp.put("android_id", androidId);
       deviceInfoTmp.put("mpc", DeviceInfoUtils.getOperatorName(context));
        int widthPixels;
        int heightPixels;
        // Display metrics are the fallback; on API 17 and later the real display size replaces
        // them.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
         widthPixels = displayMetrics.widthPixels;
         heightPixels = displayMetrics.heightPixels;
        try {
            Display display = ((WindowManager) appContext.getSystemService(
                    Context.WINDOW_SERVICE
            )).getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                widthPixels = point.x;
                heightPixels = point.y;
            }
           // Rotation and both sizes go to DeviceInfoUtils to pick width and height; if anything
           // above throws, the raw metric values are stored unchanged.
           deviceInfoTmp.put("screen_width", DeviceInfoUtils.selectValue(rotation, widthPixels, heightPixels));
           deviceInfoTmp.put("screen_height", DeviceInfoUtils.selectAlternateValue(rotation, widthPixels, heightPixels));
        } catch (Exception e) {
            deviceInfoTmp.put("screen_width", widthPixels);
           deviceInfoTmp.put("screen_height", heightPixels);
        }
        // Wrapped as unmodifiable, so getDeviceInfo callers cannot change it.
        deviceInfo = Collections.unmodifiableMap(deviceInfoTmp);
    }
}
