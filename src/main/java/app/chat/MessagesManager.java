/*
 * Uploads analytics data from background HandlerThreads: queued events and error records go out as
 * JSON POSTs, heartbeats repeat on a timer, and the device IP is looked up with at most one retry.
 * There is one instance per application context, kept in a static map. enqueueEvent stores an
 * event through the EventStore on the TaskExecutor and then posts MESSAGE_EVENT to the single
 * Worker thread, either at once or after a coalesced delay. That thread runs flushEvents, which
 * fetches rows under the EventStore lock, sends them, and then removes or resets them depending on
 * the reply. The heartbeat handler schedules its next message before sending, so heartbeats keep
 * going until cancelHeartbeat removes the pending one.
 */
package app.chat;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.quatatec.statistic.EventStore;
import com.quatatec.statistic.EventType;
import com.quatatec.statistic.error.CodeException;
import com.quatatec.statistic.error.WrappedException;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class MessagesManager {
    /**
     * Keyed by application context, so callers passing different Activity contexts of one app
     * share a single manager; it is guarded by synchronizing on the map itself.
     */
    private static final Map<Context, MessagesManager> instances = new HashMap<>();
    /**
     * Also the monitor that serializes row fetches, so two fetches never hand out the same rows at
     * once.
     */
    private final EventStore eventStore;
    private Context context;
    private Worker eventWorker;
    private IpWorker ipWorker;
    private HeartbeatWorker heartbeatWorker;
    /**
     * Each worker starts its own HandlerThread here, so building a manager costs three live
     * threads for the life of the process.
     */
    private MessagesManager(final Context context, EventStore eventStore) {
        this.context = context;
        this.eventStore = eventStore;
        eventWorker = new Worker();
        heartbeatWorker = new HeartbeatWorker();
        ipWorker = new IpWorker();
    }

    /**
     * A zero delay runs the lookup as soon as the IP thread is free, unless a lookup is already
     * pending.
     */
    void scheduleIpLookup() {
        ipWorker.schedule(0);
    }

    void cancelIpLookup() {
        ipWorker.cancel();
    }

    /**
     * The first heartbeat waits one full upload interval; after that each heartbeat schedules the
     * next one.
     */
    void scheduleHeartbeat() {
        heartbeatWorker.schedule(StatisticClient.getAnyInstance().getUploadIntervalMs());
    }

    void cancelHeartbeat() {
        heartbeatWorker.cancel();
    }

    /**
     * Anything thrown while posting the flush message is logged and swallowed, so callers never
     * see it.
     */
    public void flush() {
        try {
            requestFlush();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Sends stored error records one at a time to the secondary server URL. It stops when the
     * store is empty, on a transport failure, or when the remaining count reaches zero.
     */
    private void flushErrors() {

        // An empty secondary URL means error reporting is off, so records are left in the store
        // untouched.
        if(TextUtils.isEmpty(StatisticClient.getInstance(context).getServerUrlSecondary())) {
            return ;
        }

        if (!StatisticClient.isMainProcess) {
            return;
        }

        //网络不正常
        if (!DeviceInfoUtils.isNetworkConnected(context)) {
            return;
        }

        //2G网络直接返回
        if(DeviceInfoUtils.isNetwork2G(context)) {
            return;
        }


        // n starts as a cap and is then replaced by the remaining count returned from
        // removeErrorMessage. Example: with 3 records stored, the removals return 2, 1, 0 and the
        // loop ends after three sends.
        for (int n = 100; n > 0; ) {
            final String[] pair;
            // Locking the store keeps this fetch from interleaving with the event fetches in
            // flushEvents.
            synchronized (eventStore) {
                pair = eventStore.fetchErrorMessage();
            }

            // A null pair means no error record is left, so the pass ends.
            if (pair == null) {
                return;
            }

            // When true, the record is deleted in finally. Only success and non-200 replies keep
            // it true; other failures leave the record stored and end the pass.
            boolean requeue = true;
            String key = pair[0];
            String eventJson = pair[1];


            HttpURLConnection connection = null;
            OutputStream out = null;
            InputStream in = null;
            BufferedOutputStream bout = null;
            try {
                connection = (HttpURLConnection) new URL(StatisticClient.getInstance(context).getServerUrlSecondary()).openConnection();

                // A custom SSL factory and verifier are applied only when both are set and the URL
                // is HTTPS; otherwise the platform defaults apply.
                if (StatisticClient.getAnyInstance().getSslSocketFactory() != null && StatisticClient.getAnyInstance().getHostnameVerifier() != null) {
                    if (connection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(StatisticClient.getAnyInstance().getSslSocketFactory());
                        ((HttpsURLConnection) connection).setHostnameVerifier(StatisticClient.getAnyInstance().getHostnameVerifier());
                    }
                }

                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);

                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setFixedLengthStreamingMode(eventJson.getBytes().length);

                out = connection.getOutputStream();

                bout = new BufferedOutputStream(out);
                bout.write(eventJson.getBytes("UTF-8"));
                bout.flush();

                // Each stream is closed and set to null on the success path, so closeQuietly in
                // finally only closes what an exception left open.
                bout.close();
                bout = null;
                out.close();
                out = null;

                int responseCode = connection.getResponseCode();
                byte[] responseBody;

                // For error statuses such as 404, getInputStream throws FileNotFoundException, so
                // the error stream is read instead to still obtain a body.
                try {
                    in = connection.getInputStream();
                } catch (FileNotFoundException e) {
                    in = connection.getErrorStream();
                }

                responseBody = DeviceInfoUtils.readAllBytes(in);
                in.close();

                in = null;
                final String response = new String(responseBody, "UTF-8");

                // 不是200，说明发送失败
                if (responseCode != 200) {
                    throw new CodeException(String.format("send error message failure with response '%s'", response));
                }

            } catch (IOException e) {
                // A transport failure keeps the record for a later pass and stops this one, since
                // later sends would likely fail too.
                requeue = false;
                new WrappedException(e).printStackTrace();
            } catch (CodeException e) {
                // 非200响应同样从队列移除
            } catch (Exception e) {
                e.printStackTrace();
                requeue = false;
            } finally {
                // 成功或非200时移除该条并取剩余数量，否则停止发送
                if ((requeue)) {
                    n = eventStore.removeErrorMessage(key);
                } else {
                    n = 0;
                }
                closeQuietly(bout, out, in, connection);
            }
        }
    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping it, because the unchecked cast to T
     * is erased. Callers write throw sneakyRethrow(e) so the compiler sees the method end.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Sends stored events to the primary server URL, either one at a time or in batches of 30. A
     * row is deleted only when the reply body carries code "200"; otherwise it is reset for a
     * later pass.
     */
    private void flushEvents() {
        // Holding the manager's monitor means only one flush pass runs at a time, even if called
        // from more than one thread.
        synchronized (this) {
            try {
                if (TextUtils.isEmpty(StatisticClient.getInstance(context).getServerUrl())) {
                    return;
                }
                // 第一进程才可以发送数据
                if (!StatisticClient.isMainProcess) {
                    return;
                }
                //网络不正常
                if (!DeviceInfoUtils.isNetworkConnected(context)) {
                    return;
                }
                //2G网络直接返回
                if (DeviceInfoUtils.isNetwork2G(context)) {
                    return;
                }

                // Remembers the key of the last fetched batch, so the same batch is not sent twice
                // in one pass.
                String previousCreatedAt = "";

                // 当前队列长度
                for (int n = eventStore.getEventCount(); n > 0; ) {
                    final Object[] desiredParams;
                    synchronized (eventStore) {
                        // 限制只能发送一条数据
                        if (StatisticClient.getAnyInstance().isFeatureEnabled()) {
                            n = n - 1;
                            desiredParams = eventStore.fetchEvents(EventType.Table.EVENTS);
                        } else {
                            n = n - 30;
                            desiredParams = eventStore.fetchEventBatch(EventType.Table.EVENTS.getName(), 30);
                        }
                    }

                    // A null result means nothing more can be fetched, so the pass ends early.
                    if (desiredParams == null) {
                        return;
                    }

                    boolean requeue = true;
                    // The array holds the batch key, the serialized JSON body that is sent, and a
                    // JSONObject.
                    String unique_key = (String) desiredParams[0];
                    String eventArray = (String) desiredParams[1];
                    JSONObject obj = (JSONObject) desiredParams[2];

                    // Getting the same key again means the last batch was reset rather than
                    // removed. The batch is reset once more and skipped, and since n has already
                    // dropped the loop still ends.
                    if(!TextUtils.isEmpty(previousCreatedAt) && TextUtils.equals(previousCreatedAt, unique_key)) {
                        eventStore.resetEvents(previousCreatedAt);
                        continue;
                    }
                    previousCreatedAt = unique_key;

                    HttpURLConnection connection = null;
                    OutputStream out = null;
                    InputStream in = null;
                    BufferedOutputStream bout = null;
                    try {
                        connection = (HttpURLConnection) new URL(StatisticClient.getInstance(context).getServerUrl()).openConnection();
                        if (StatisticClient.getAnyInstance().getSslSocketFactory() != null && StatisticClient.getAnyInstance().getHostnameVerifier() != null) {
                            if (connection instanceof HttpsURLConnection) {
                                ((HttpsURLConnection) connection).setSSLSocketFactory(StatisticClient.getAnyInstance().getSslSocketFactory());
                                ((HttpsURLConnection) connection).setHostnameVerifier(StatisticClient.getAnyInstance().getHostnameVerifier());
                            }
                        }
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setDoInput(true);
                        connection.setUseCaches(false);

                        connection.setRequestProperty("Content-Type", "application/json");
                        connection.setRequestProperty("Charset", "UTF-8");

                        connection.setFixedLengthStreamingMode(eventArray.getBytes().length);

                        out = connection.getOutputStream();

                        bout = new BufferedOutputStream(out);
                        bout.write(eventArray.getBytes("UTF-8"));
                        bout.flush();

                        bout.close();
                        bout = null;
                        out.close();
                        out = null;

                        int responseCode = connection.getResponseCode();
                        byte[] responseBody;

                        try {
                            in = connection.getInputStream();
                        } catch (FileNotFoundException e) {
                            in = connection.getErrorStream();
                        }

                        responseBody = DeviceInfoUtils.readAllBytes(in);
                        in.close();
                        in = null;
                        final String response = new String(responseBody, "UTF-8");

                        // In debug mode, the sent body, the status and the trimmed reply are
                        // logged for every request.
                        if(StatisticClient.debugMode) {
                            ErrorLogger.logInfo("Acme.Message", String.format("send message: \n%s", eventArray));
                        /*--------------------------  log response code ----------------------------*/
                            ErrorLogger.logDebug("Acme.Message", String.format(Locale.CHINA, "response_code: %d", responseCode));
                            ErrorLogger.logDebug("Acme.Message", String.format(Locale.CHINA, "response_content: %s", response.trim()));
                        /*--------------------------  log response code ----------------------------*/
                        }

                        // 不是200. 说明发送失败
                        if (responseCode != 200) {
                            throw new CodeException(String.format("flush failure with response '%s'", response));
                        }

                        String code;
                        String msg;
                        // The body is expected to be a JSON object; its "code" field, not the HTTP
                        // status, decides whether the rows are deleted.
                        try {
                            JSONObject json = new JSONObject(response);
                            code = json.optString("code", "");
                            msg = json.optString("message", "");

                        } catch (JSONException exception) {
                            ErrorLogger.log(exception);
                            // An unparsable body falls back to code "0" from an empty object, so
                            // the rows are kept and reset rather than deleted.
                            JSONObject json = new JSONObject();
                            code = json.optString("code", "0");
                            msg = json.optString("message", "");
                        }

                        // Only the string "200" deletes the batch. Example: a reply of
                        // {"code":"500"} leaves the rows for the reset in finally.
                        if("200".equals(code)){
                            eventStore.removeEvents(unique_key);
                        }

                    } catch (IOException e) {
                        // A transport failure stops the pass and skips the reset.
                        requeue = false;
                        new WrappedException(e).printStackTrace();
                        n = 0;
                    } catch (CodeException e) {
                        // 非200响应时停止本轮发送
                        requeue = false;
                        n = 0;
                    } catch (Exception e) {
                        // Any other exception leaves requeue true, so the rows are reset and the
                        // loop goes on with the next fetch.
                        e.printStackTrace();
                    } finally {
                        // resetEvents runs after every request that kept requeue true, including
                        // one whose rows were just removed.
                        if ((requeue)) {
                            eventStore.resetEvents(unique_key);
                        }
                        closeQuietly(bout, out, in, connection);
                    }
                }
            } catch (Throwable e) {
                // Anything escaping the body is rethrown unchanged; WorkerHandler logs the
                // RuntimeExceptions among them.
                throw sneakyRethrow(e);
            }
        }
    }


    /**
     * Closes each non-null resource, ignoring failures, so one bad close cannot stop the rest. The
     * connection is always disconnected, so sockets are released after every request.
     */
    private void closeQuietly(BufferedOutputStream bout, OutputStream out, InputStream in, HttpURLConnection connection) {
        if (bout != null) {
            try {
                bout.close();
            } catch (Exception ignored) {
            }
        }
        if (out != null) {
            try {
                out.close();
            } catch (Exception ignored) {
            }
        }
        if (in != null) {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * 获取IP
     */
    class IpWorker {
        /**
         * Makes the has-pending check and the send in schedule one atomic step.
         */
        private final Object lock = new Object();
        private IpHandler handler;

        /**
         * The lookup runs on its own HandlerThread, so a slow lookup never delays event uploads.
         */
        private IpWorker() {
            final HandlerThread thread = new HandlerThread("com.quatatec.statistic.MessagesManager.IPWorker", 5);
            thread.start();
            handler = new IpHandler(thread.getLooper());
        }

        public void cancel() {
            handler.removeMessages(IpHandler.MESSAGE_IP);
        }

        /**
         * Adds a lookup only when none is pending, so repeated calls before it runs collapse into
         * one.
         */
        void schedule(long delay) {
            synchronized (lock) {
                if (!handler.hasMessages(IpHandler.MESSAGE_IP)) {
                    Message message = Message.obtain();
                    message.what = IpHandler.MESSAGE_IP;
                    handler.sendMessageDelayed(message, delay);
                }
            }
        }

        /**
         * Runs the lookup on the IP thread and stores the result on the client.
         */
        class IpHandler extends Handler {
            static final int MESSAGE_IP = 6;
            /**
             * Set on the first failure and never cleared, so across the life of this handler only
             * one retry is ever scheduled.
             */
            boolean requested;

            IpHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message message) {
                try {
                    if (message.what == MESSAGE_IP) {
                        // Outside the main process, or when offline, the message is dropped with
                        // no retry; a later scheduleIpLookup is needed.
                        if (!StatisticClient.isMainProcess) {
                            return;
                        }
                        if (!DeviceInfoUtils.isNetworkConnected(context)) {
                            return;
                        }
                        // The result comes back through the callback, whose code may run after
                        // handleMessage has already returned.
                        JsonRequester.request(com.quatatec.commonservice.http.BaseHost.local("http://ip.taobao.com/service/getIpInfo.php?ip=myip"), new JsonRequester.Callback() {
                            @Override
                            public void onSuccess(JSONObject res) {
                                ErrorLogger.logInfo("Acme.Message", res.toString());
                                try {
                                    int responseCode = res.optInt("code");
                                    // Code 0 is treated as success; an empty ip leaves the stored
                                    // value unchanged.
                                    if (responseCode == 0) {
                                        // A missing "data" object throws here and is caught below,
                                        // which neither stores an IP nor retries.
                                        String ip = res.optJSONObject("data").optString("ip");
                                        if (!TextUtils.isEmpty(ip)) {
                                            StatisticClient.getAnyInstance().ip = ip;
                                        }
                                    } else {
                                        // 只重试一次
                                        if (!requested) {
                                            // A non-zero code schedules a single retry after one
                                            // heartbeat interval.
                                            requested = true;
                                            getIpWorker().schedule(StatisticClient.getAnyInstance().getHeartbeatIntervalMs());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            void onError() {
                                // A request error also takes the single retry, sharing the same
                                // flag with the non-zero-code case.
                                if (!requested) {
                                    requested = true;
                                    getIpWorker().schedule(StatisticClient.getAnyInstance().getHeartbeatIntervalMs());
                                }
                            }
                        });
                    }
                } catch (RuntimeException e) {
                }
            }

            /**
             * Lets the anonymous callback reach the enclosing worker to reschedule.
             */
            final IpWorker getIpWorker() {
                return IpWorker.this;
            }
        }
    }


    /**
     * Keeps exactly one heartbeat message pending on its own HandlerThread and sends it when it
     * fires.
     */
    class HeartbeatWorker {
        private final Object lock = new Object();
        private HeartbeatHandler handler;

        private HeartbeatWorker() {
            final HandlerThread thread = new HandlerThread("com.quatatec.statistic.MessagesManager.HeartbeatWorker", 5);
            thread.start();
            handler = new HeartbeatHandler(thread.getLooper());
        }

        public void cancel() {
            handler.removeMessages(HeartbeatHandler.MESSAGE_HEARTBEAT);
        }

        /**
         * The heartbeat body is built now and sent after the delay, so it reflects state at
         * scheduling time. A null body or an already pending message means nothing is queued.
         */
        void schedule(long delay) {
            synchronized (lock) {
                // Built before the pending check, so it is created even when no message gets
                // queued.
                final JSONObject keep = StatisticClient.getAnyInstance().buildHeartbeatEvent();
                if (!handler.hasMessages(HeartbeatHandler.MESSAGE_HEARTBEAT) && keep != null) {
                    Message message = Message.obtain();
                    message.what = HeartbeatHandler.MESSAGE_HEARTBEAT;
                    message.obj = keep;
                    handler.sendMessageDelayed(message, delay);
                }
            }
        }

        /**
         * Handles the heartbeat message: queues the next one and then sends the current one.
         */
        class HeartbeatHandler extends Handler {
            static final int MESSAGE_HEARTBEAT = 5;

            HeartbeatHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message message) {
                try {
                    // Because the next message is queued first, an exception in sendHeartbeat
                    // cannot break the chain of heartbeats.
                    if (message.what == MESSAGE_HEARTBEAT) {
                        //先定时下次心跳，再发送本次
                        schedule(StatisticClient.getAnyInstance().getUploadIntervalMs());
                        sendHeartbeat((JSONObject) message.obj);
                    }
                } catch (RuntimeException e) {
                }
            }
        }
    }

    /**
     * Sends one heartbeat. It is tried once, has no 2G check, and failures are only logged; the
     * next scheduled heartbeat carries a fresh body.
     */
    private void sendHeartbeat(JSONObject obj) {
        try {
            // The guard checks the secondary server URL, which the request below goes to.
            if (TextUtils.isEmpty(StatisticClient.getInstance(context).getServerUrlSecondary())) {
                return;
            }

            // 第一进程才可以发送数据
            if (!StatisticClient.isMainProcess) {
                return;
            }
            //网络不正常
            if (!DeviceInfoUtils.isNetworkConnected(context)) {
                return;
            }

            String doc = obj.toString();
            HttpURLConnection connection = null;
            OutputStream out = null;
            InputStream in = null;
            BufferedOutputStream bout = null;
            try {
                // Unlike the flush requests, this one sets explicit timeouts.
                connection = (HttpURLConnection) new URL(StatisticClient.getInstance(context).getServerUrlSecondary()).openConnection();

                // Five-second connect and read timeouts keep a stalled server from holding the
                // heartbeat thread for long.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);

                if (StatisticClient.getAnyInstance().getSslSocketFactory() != null && StatisticClient.getAnyInstance().getHostnameVerifier() != null) {
                    if (connection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(StatisticClient.getAnyInstance().getSslSocketFactory());
                        ((HttpsURLConnection) connection).setHostnameVerifier(StatisticClient.getAnyInstance().getHostnameVerifier());
                    }
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);

                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setFixedLengthStreamingMode(doc.getBytes().length);

                out = connection.getOutputStream();

                bout = new BufferedOutputStream(out);
                bout.write(doc.getBytes("UTF-8"));
                bout.flush();

                bout.close();
                bout = null;
                out.close();
                out = null;

                int responseCode = connection.getResponseCode();
                byte[] responseBody;

                try {
                    in = connection.getInputStream();
                } catch (FileNotFoundException e) {
                    in = connection.getErrorStream();
                }

                responseBody = DeviceInfoUtils.readAllBytes(in);
                in.close();

                in = null;
                String response = new String(responseBody, "UTF-8");

                // The reply is logged for every heartbeat but has no other effect.
                ErrorLogger.logDebug("Acme.Message", "sendHeartBeatResponse: " + response);

                // 不是200, 说明发送失败
                if (responseCode != 200) {
                    // The CodeException is caught just below and ignored, so a rejected heartbeat
                    // is simply dropped.
                    throw new CodeException(String.format("send error message failure with response '%s'", response));
                }
            } catch (IOException e) {
                new WrappedException(e).printStackTrace();
            } catch (CodeException e) {
                // 非200响应不做处理
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(bout, out, in, connection);
            }
        } catch (Throwable e) {
            // Rethrows unchanged; HeartbeatHandler catches RuntimeExceptions, so the heartbeat
            // thread keeps running.
            throw sneakyRethrow(e);
        }
    }

    /**
     * 发送事件的线程
     */
    class Worker {
        /**
         * Makes the null check and the send atomic with respect to other posters.
         */
        private final Object lock = new Object();
        private Handler handler;

        /**
         * A single thread runs both flushEvents and flushErrors, so those two passes never
         * overlap.
         */
        public Worker() {
            final HandlerThread thread = new HandlerThread("com.quatatec.statistic.MessagesManager.Worker", 1);
            thread.start();
            handler = new WorkerHandler(thread.getLooper());
        }

        /**
         * Posts with no duplicate check, so every immediate request leads to its own flush pass.
         */
        public void post(Message msg) {
            synchronized (lock) {
                if (handler == null) {
                    ErrorLogger.logDebug("Acme.Message", "worker dropping a message: " + msg.what);
                } else {
                    handler.sendMessage(msg);
                }
            }
        }

        /**
         * Coalesces: if a message with the same what is already queued, this one is dropped.
         * Example: ten events inside the delay window produce one flush, not ten.
         */
        public void postDelayed(Message msg, long delayMs) {
            synchronized (lock) {
                if (handler == null) {
                    ErrorLogger.logDebug("Acme.Message", "worker dropping a message: " + msg.what);
                } else {
                    if (!handler.hasMessages(msg.what)) {
                        handler.sendMessageDelayed(msg, delayMs);
                    }
                }
            }
        }

        /**
         * Dispatches the worker's messages: MESSAGE_EVENT to flushEvents, MESSAGE_ERROR to
         * flushErrors.
         */
        class WorkerHandler extends Handler {
            static final int MESSAGE_EVENT = 3;
            static final int MESSAGE_ERROR = 4;

            public WorkerHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                // RuntimeExceptions are caught and logged, so one failed pass does not end the
                // Looper thread or lose later messages.
                try {
                    if (msg.what == MESSAGE_EVENT) {
                        flushEvents();
                    } else if (msg.what == MESSAGE_ERROR) {
                        flushErrors();
                    } else {
                        ErrorLogger.logDebug("Acme.Message", "Unexpected message received by worker: " + msg);
                    }
                } catch (RuntimeException e) {
                    // The exception is logged with its stack so the failed pass can still be
                    // traced.
                    ErrorLogger.logDebug("Acme.Message", "Worker throw an unhandled exception", e);
                }
            }
        }
    }

    /**
     * Returns the manager for this app, creating it on the first call. Later calls get the
     * existing one, and the store passed then is ignored.
     */
    public static MessagesManager getInstance(Context context, EventStore eventsStore, int maxCacheSize) {
        synchronized (instances) {
            // Normalizing to the application context keeps the map to one entry per app.
            Context appContext = context.getApplicationContext();
            MessagesManager ret;
            // The check and the put are done under the map lock, so concurrent first calls cannot
            // create two managers.
            if (!instances.containsKey(appContext)) {
                ret = new MessagesManager(appContext, eventsStore);
                instances.put(appContext, ret);
            } else {
                ret = instances.get(appContext);
            }
            return ret;
        }
    }

    /**
     * Stores the event off the caller's thread, then chooses between an immediate flush and a
     * delayed, coalesced one based on the feature flag, the queue size and the event type.
     */
    public void enqueueEvent(String type, final JSONObject properties) {
        try {
            // The store lock covers only handing the task to the executor; run() executes later
            // without it.
            synchronized (eventStore) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is read before the event is added, so the decision below uses
                        // its value from that moment.
                        final boolean enabled = StatisticClient.getAnyInstance().isFeatureEnabled();
                        // A non-negative result is used as the queue length; negative values
                        // signal failure, and -2 forces an immediate flush below.
                        final int chocLength = eventStore.addEvent(properties);
                        if (chocLength < 0) {
                            ErrorLogger.logDebug("Acme.Message", "Failed to enqueue the event: " + properties);
                        }

                        Message msg = Message.obtain();
                        msg.what = Worker.WorkerHandler.MESSAGE_EVENT;
                        // With the feature enabled, or on result -2, every event triggers an
                        // immediate flush.
                        if (enabled || chocLength == -2) {
                            eventWorker.post(msg);
                            return;
                        }
                        // 超过队列大小
                        if (chocLength > StatisticClient.getInstance(context).getMaxBatchSize()) {
                            // Once the queue is longer than the max batch size, the flush is
                            // posted at once. Example: with a max of 50, a length of 51 flushes
                            // immediately.
                            eventWorker.post(msg);
                        } else if (!EventType.APP_COLD_START.getName().equals(type)
                                && !EventType.APP_HOT_START.getName().equals(type)
                                && !EventType.APP_END.getName().equals(type)) {
                            // Ordinary events wait one request timeout so that bursts share a
                            // single flush; a delay already pending absorbs this one.
                            int timeout = StatisticClient.getInstance(context).getRequestTimeoutMs();
                            eventWorker.postDelayed(msg, timeout);
                        } else {
                            // 启动和退出事件立即发送
                            eventWorker.post(msg);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Failures to submit the task are only logged; the event is not stored in that case.
            ErrorLogger.logDebug("Acme.Message", "enqueueEventMessage error:" + e);
        }
    }

    /**
     * Queues an immediate flush pass even if another one is already pending.
     */
    public void requestFlush() {
        Message msg = Message.obtain();
        msg.what = Worker.WorkerHandler.MESSAGE_EVENT;
        eventWorker.post(msg);
    }

    /**
     * Merges with any flush message already queued, so repeated calls do not stack up passes.
     */
    public void requestFlushDelayed(long delayMs) {
        Message msg = Message.obtain();
        msg.what = Worker.WorkerHandler.MESSAGE_EVENT;
        eventWorker.postDelayed(msg, delayMs);
    }
}
