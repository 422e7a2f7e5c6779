// The backend stand-in's in-memory data (accounts, relations, balances, messages, files, reports), seeded from seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The backend stand-in's data, in memory: accounts with their tokens, SMS codes, relations, balances and gift walls,
 * interactive messages and notices, uploaded files, report counts and user reports; seeded from seed.json ({host}
 * there is this server's base URL). Handlers run one at a time on it (BackendServer locks it).
 */
public class Store {
    final String base;
    public final JsonObject seed;
    final Map<String, Account> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> notices = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Integer> reports = new TreeMap<>();
    final List<JsonObject> delates = new ArrayList<>();
    /** The feedback sent (feedback/insertFeedBack), oldest first: customerId, feedBackContent, contactWay. */
    public final List<JsonObject> feedbacks = new ArrayList<>();
    final List<String> sensitiveWords = new ArrayList<>();
    final Random random = new Random();
    private int nextId = 20001;

    /** One user: the public profile (info) and what only the server sees. */
    public static class Account {
        public final JsonObject info;
        public int balance;
        String password;
        public final Map<String, Long> follows = new LinkedHashMap<>();
        public final Map<String, Long> blocks = new LinkedHashMap<>();
        public final Map<String, Integer> wall = new LinkedHashMap<>();
        final Set<String> tasksDone = new HashSet<>();
        /** The third-party identities bound to the account: "wx" (the WeChat code) and "qq" (the QQ token). */
        final Map<String, String> bound = new HashMap<>();

        Account(JsonObject seeded) {
            info = seeded.deepCopy();
            JsonElement pw = info.remove("password");
            password = pw == null ? null : pw.getAsString();
            JsonElement b = info.remove("balance");
            balance = b == null ? 0 : b.getAsInt();
            JsonElement f = info.remove("follows");
            if (f != null) {
                for (JsonElement e : f.getAsJsonArray()) {
                    follows.put(e.getAsString(), System.currentTimeMillis());
                }
            }
        }

        public String code() {
            return info.get("userCode").getAsString();
        }

        String get(String field) {
            JsonElement e = info.get(field);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    Store(String base, String seedText) throws IOException {
        this.base = base;
        seed = new JsonParser().parse(seedText.replace("{host}", base)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            Account a = new Account(e.getAsJsonObject());
            users.put(a.code(), a);
        }
        Path words = Paths.get("src/main/assets/minganci.txt");
        if (Files.exists(words)) {
            for (String w : new String(Files.readAllBytes(words), StandardCharsets.UTF_8).split("/n|\\R")) {
                if (!w.trim().isEmpty()) {
                    sensitiveWords.add(w.trim());
                }
            }
        }
    }

    public Account user(String userCode) {
        return userCode == null ? null : users.get(userCode);
    }

    Account byToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    Account byPhone(String phone) {
        for (Account a : users.values()) {
            if (a.get("phoneNum").equals(phone)) {
                return a;
            }
        }
        return null;
    }

    Account need(String userCode) throws BackendServer.Fail {
        Account a = user(userCode);
        if (a == null) {
            throw new BackendServer.Fail(BackendServer.FAIL, "用户不存在");
        }
        return a;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    /** The SMS stand-in: a new code for the number, printed where an SMS would go. */
    String issueCode(String phone) {
        return issueCode(phone, 6);
    }

    /** The account-cancel screen takes four digits. */
    String issueCode(String phone, int digits) {
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the number (what the phone received). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** An account that the backend has banned (info "banned": the reason) is refused with 100012. */
    static void checkBan(Account a) throws BackendServer.Fail {
        if (a.info.has("banned")) {
            throw new BackendServer.Fail("100012", a.get("banned"));
        }
    }

    void checkCode(String phone, String code) throws BackendServer.Fail {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new BackendServer.Fail(BackendServer.FAIL, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    Account register(String phone) {
        JsonObject info = seed.getAsJsonObject("newUser").deepCopy();
        String code = newId();
        info.addProperty("userCode", code);
        info.addProperty("userGetCode", code);
        info.addProperty("phoneNum", phone);
        Account a = new Account(info);
        users.put(code, a);
        notify(code, seed.get("welcomeNotice").getAsString());
        return a;
    }

    /** A new token for the account; the profile with it. */
    JsonObject login(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.code());
        JsonObject v = view(a, a);
        v.addProperty("token", token);
        a.info.addProperty("firstLogin", false);
        return v;
    }

    void remove(Account a) {
        String code = a.code();
        users.remove(code);
        tokens.values().removeIf(code::equals);
        for (Account other : users.values()) {
            other.follows.remove(code);
            other.blocks.remove(code);
        }
    }

    /** The profile as the viewer sees it: with followFlag (the viewer follows it) and inBlack. */
    JsonObject view(Account a, Account viewer) {
        JsonObject v = a.info.deepCopy();
        v.addProperty("id", a.code());
        v.addProperty("followFlag", viewer != null && viewer.follows.containsKey(a.code()));
        v.addProperty("inBlack", viewer != null && viewer.blocks.containsKey(a.code()));
        return v;
    }

    /** The first of the app's sensitive words that the text holds, or null. */
    String sensitive(String text) {
        for (String w : sensitiveWords) {
            if (text != null && text.contains(w)) {
                return w;
            }
        }
        return null;
    }

    /** Stores an interactive message (like, comment, ...) for a user, shown by /getcurrency/v1/msg/msgList. */
    void addMessage(String toUserCode, String fromUserCode, int msgType, String title, String content, String associationCode) {
        JsonObject m = new JsonObject();
        m.addProperty("id", newId());
        m.addProperty("toUserCode", toUserCode);
        m.addProperty("fromUserCode", fromUserCode);
        m.addProperty("msgType", msgType);
        m.addProperty("msgTitle", title);
        m.addProperty("msgContent", content);
        m.addProperty("associationCode", associationCode);
        m.addProperty("createTimeLong", System.currentTimeMillis());
        m.addProperty("createTime", time(System.currentTimeMillis()));
        m.addProperty("isRead", false);
        messages.add(m);
    }

    /** Stores a system notice for a user, shown by /getcurrency/v1/notice/noticeList. */
    void notify(String userCode, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("id", newId());
        n.addProperty("userCode", userCode);
        n.addProperty("msgType", 1);
        n.addProperty("msgContent", content);
        n.addProperty("createTime", System.currentTimeMillis());
        n.addProperty("isRead", false);
        notices.add(n);
    }

    public int reportCount(String path) {
        Integer n = reports.get(path);
        return n == null ? 0 : n;
    }

    /** The user reports made (delate/insertDelate), oldest first: reporter, reported user, reason, text, evidence. */
    public List<JsonObject> delates() {
        return delates;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Today's date, as time() begins. */
    static String day() {
        return time(System.currentTimeMillis()).substring(0, 10);
    }

    /** One page of a list: {total, list}. */
    static JsonObject page(List<JsonObject> all, int pageNo, int pageSize) {
        JsonArray list = new JsonArray();
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * pageSize);
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("list", list);
        return o;
    }
}
