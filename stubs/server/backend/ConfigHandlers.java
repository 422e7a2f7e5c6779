// Stand-in for the gateway's common service (/getcurrency), a part of the backend stand-in (BackendServer).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static backend.BackendServer.route;

/**
 * Stand-in for the gateway's common service (/getcurrency): app version, service info, entrances, the dictionary,
 * interactive messages with unread counts, and notices.
 */
final class ConfigHandlers {
    private static final String C = "/getcurrency/v1/";

    private ConfigHandlers() {
    }

    static void install(Store s) {
        route("POST " + C + "version/versionInfo", r -> {
            JsonObject v = s.seed.getAsJsonObject("version");
            return r.i("versionNum", 0) < v.get("versionCode").getAsInt() ? v : null;
        });
        route("GET " + C + "service/serviceInfo", r -> s.seed.get("service"));
        route("GET " + C + "entrance/info", r -> s.seed.get("entrances"));
        route("GET " + C + "dict/index", r -> s.seed.get("dict"));

        route("POST " + C + "msg/msgList", r -> {
            Store.Account me = r.me();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : mine(s.messages, "toUserCode", me, r.s("msgTypeString"))) {
                JsonObject item = m.deepCopy();
                Store.Account from = s.user(m.get("fromUserCode").getAsString());
                if (from != null) {
                    for (String f : Arrays.asList("nickname", "userAvatar", "gender", "birthDay")) {
                        item.add(f, from.info.get(f));
                    }
                }
                list.add(item);
                m.addProperty("isRead", true);
            }
            return Store.page(list, r.i("pageNo", 1), r.i("pageSize", 20));
        });
        route("POST " + C + "msg/unread/count", r -> {
            int n = 0;
            for (JsonObject m : mine(s.messages, "toUserCode", r.me(), r.s("msgTypeString"))) {
                n += m.get("isRead").getAsBoolean() ? 0 : 1;
            }
            return n;
        });
        route("POST " + C + "msg/deletcActiveMsg", r -> {
            String me = r.me().code();
            String id = r.s("id"); // "" (the clear button): all of the user's messages
            return s.messages.removeIf(m -> (id == null || id.isEmpty() || m.get("id").getAsString().equals(id))
                    && m.get("toUserCode").getAsString().equals(me));
        });
        route("POST " + C + "notice/noticeList", r -> {
            List<JsonObject> list = mine(s.notices, "userCode", r.me(), null);
            for (JsonObject n : list) {
                n.addProperty("isRead", true);
            }
            return Store.page(list, r.i("pageNo", 1), r.i("pageSize", 20));
        });
        route("POST " + C + "notice/noticeDelect", r -> {
            String me = r.me().code();
            return s.notices.removeIf(n -> n.get("userCode").getAsString().equals(me));
        });
    }

    /** The user's entries, newest first, of the given comma-separated msgTypes (all when null). */
    private static List<JsonObject> mine(List<JsonObject> all, String owner, Store.Account me, String types) {
        List<String> wanted = types == null ? null : Arrays.asList(types.split(","));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : all) {
            if (m.get(owner).getAsString().equals(me.code()) && (wanted == null || wanted.contains(m.get("msgType").getAsString()))) {
                list.add(0, m);
            }
        }
        return list;
    }
}
