// Stand-in for the MQTT matching service: a Moquette broker on a free local port and the service as its client, a
// part of the backend stand-in (BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static backend.BackendServer.FAIL;
import static backend.BackendServer.route;

/**
 * Stand-in for the matching service ("getOnce"): a real MQTT broker (Moquette) on a free local port, which the setting
 * get.mqtt points the app at, and the service as its client. A user joins by /getcurrency/v1/getOnce/joinMatch; two
 * waiting users are paired and each hears actionType 1 with the other on match_c/&lt;user&gt;; one left alone hears 2
 * after the wait; a cancel (actionType 4 on match_s/&lt;user&gt;) of a wait is answered with 3. The app cancels after a
 * match too: that cancel finds no wait and is not answered (3 tells a matched chat that the other left).
 */
final class MatchService {
    private static final String C = "/getcurrency/v1/getOnce/";
    private final Store s;
    private final JsonObject conf;
    /** Per kind (wordsTimes, voiceTimes): the waiting users and their requestId, in the order they joined. */
    private final Map<String, Map<String, String>> waiting = new HashMap<>();
    /** Joins so far per user and kind. */
    private final Map<String, Integer> joins = new HashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "match-service");
        t.setDaemon(true);
        return t;
    });
    private MqttClient client;

    private MatchService(Store s) {
        this.s = s;
        conf = s.seed.getAsJsonObject("getOnce");
    }

    static void install(Store s) throws IOException {
        MatchService m = new MatchService(s);
        route("POST " + C + "userGetOnceTimes", r -> {
            Store.Account a = r.named("userCode");
            JsonObject o = new JsonObject();
            o.addProperty("userCode", a.code());
            o.addProperty("oneceWordsTimes", m.left(a, "wordsTimes"));
            o.addProperty("oneceVoiceTimes", m.left(a, "voiceTimes"));
            o.addProperty("breakthrough", m.breakthrough());
            return o;
        });
        route("POST " + C + "joinMatch", r -> {
            Store.Account me = r.me();
            String kind = "1".equals(r.s("chatType")) ? "wordsTimes" : "voiceTimes";
            if (m.left(me, kind) <= 0) {
                throw new BackendServer.Fail(FAIL, "今日匹配次数已用完");
            }
            m.joins.merge(me.code() + kind, 1, Integer::sum);
            m.join(me.code(), r.need("requestId"), kind);
            JsonObject o = new JsonObject();
            o.add("barrages", m.conf.get("barrages"));
            return o;
        });
        route("POST " + C + "getUserToken", r -> r.me().code());
        m.startBroker();
    }

    private int left(Store.Account a, String kind) {
        Integer used = joins.get(a.code() + kind);
        return conf.get(kind).getAsInt() - (used == null ? 0 : used);
    }

    private String breakthrough() {
        JsonArray words = conf.getAsJsonArray("breakthroughs");
        return words.get(s.random.nextInt(words.size())).getAsString();
    }

    private void join(String user, String requestId, String kind) {
        cancel(user);
        Map<String, String> queue = waiting.computeIfAbsent(kind, k -> new LinkedHashMap<>());
        if (queue.isEmpty()) {
            queue.put(user, requestId);
            timer.schedule(() -> {
                synchronized (s) {
                    if (queue.remove(user, requestId)) {
                        answer(user, requestId, 2, null);
                    }
                }
            }, conf.get("waitSeconds").getAsLong(), TimeUnit.SECONDS);
            return;
        }
        String other = queue.keySet().iterator().next();
        String otherRequest = queue.remove(other);
        String word = breakthrough();
        answer(other, otherRequest, 1, match(true, user, word));
        answer(user, requestId, 1, match(false, other, word));
    }

    /** Ends the user's wait; whether he was waiting. */
    private boolean cancel(String user) {
        boolean waited = false;
        for (Map<String, String> queue : waiting.values()) {
            waited |= queue.remove(user) != null;
        }
        return waited;
    }

    private static JsonObject match(boolean publisher, String otherUserCode, String word) {
        JsonObject m = new JsonObject();
        m.addProperty("isPublishUser", publisher);
        m.addProperty("otherUserCode", otherUserCode);
        m.addProperty("breakthrough", word);
        return m;
    }

    private void answer(String user, String requestId, int actionType, JsonObject match) {
        JsonObject o = new JsonObject();
        o.addProperty("actionType", actionType);
        o.addProperty("requestId", requestId);
        o.addProperty("type", 1);
        o.addProperty("time", System.currentTimeMillis());
        o.add("match", match);
        byte[] payload = o.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        timer.execute(() -> {
            try {
                client.publish("match_c/" + user, payload, 2, false);
            } catch (MqttException | RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    private void startBroker() throws IOException {
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("allow_anonymous", "true");
        new Server().startServer(new MemoryConfig(p));
        String address = "tcp://127.0.0.1:" + port;
        System.setProperty("get.mqtt", address);
        try {
            client = new MqttClient(address, "match-service-" + System.nanoTime(), new MemoryPersistence());
            client.connect();
            client.subscribe("match_s/+", 2, (topic, message) -> {
                JsonObject msg = new JsonParser().parse(new String(message.getPayload(), "UTF-8")).getAsJsonObject();
                String user = topic.substring("match_s/".length());
                synchronized (s) {
                    if (msg.get("actionType").getAsInt() == 4 && cancel(user)) {
                        answer(user, msg.get("requestId").getAsString(), 3, null);
                    }
                }
            });
        } catch (MqttException e) {
            System.out.println("Matching service not connected: " + e);
        }
    }
}
