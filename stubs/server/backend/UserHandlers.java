// Stand-in for the gateway's user service (/getuser), a part of the backend stand-in (BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.FAIL;
import static backend.BackendServer.route;

/**
 * Stand-in for the gateway's user service (/getuser): SMS codes, login and registration by phone, profiles,
 * social purpose, mood, background cards, bans, follows, the blacklist, tasks and account cancel.
 */
final class UserHandlers {
    private static final String U = "/getuser/api/v1/user/";
    /** updType of info/upd and the profile field that it sets. */
    private static final Map<String, String> UPD_FIELDS = new HashMap<>();

    static {
        UPD_FIELDS.put("1", "nickname");
        UPD_FIELDS.put("2", "userAvatar");
        UPD_FIELDS.put("3", "birthDay");
    }

    private UserHandlers() {
    }

    static void install(Store s) {
        route("POST " + U + "getSmsCode", r -> {
            s.issueCode(r.need("phoneNum"));
            return null;
        });
        route("GET " + U + "isPhoneNumRegister", r -> registered(s.byPhone(r.need("phoneNum")) != null));
        route("GET " + U + "isWxRegister", r -> registered(bound(s, "wx", r.s("code")) != null));
        route("GET " + U + "isQqRegister", r -> registered(bound(s, "qq", r.s("accessToken")) != null));
        route("POST " + U + "isPhoneNumBindThirdParty", r -> {
            Store.Account a = s.byPhone(r.need("phoneNum"));
            JsonObject o = new JsonObject();
            o.addProperty("bindFlag", a != null && a.bound.containsKey("1".equals(r.s("type")) ? "qq" : "wx"));
            return o;
        });
        route("POST " + U + "wxLogin", r -> thirdPartyLogin(s, bound(s, "wx", r.s("code")), r.s("cid")));
        route("POST " + U + "qqLogin", r -> thirdPartyLogin(s, bound(s, "qq", r.s("accessToken")), r.s("cid")));
        route("POST " + U + "login", r -> {
            String phone = r.need("phoneNum");
            Store.Account a = s.byPhone(phone);
            if (a == null) {
                throw new BackendServer.Fail(FAIL, "该手机号未注册");
            }
            Store.checkBan(a);
            if (r.s("authCode") != null) {
                s.checkCode(phone, r.s("authCode"));
            } else if (a.password == null || !a.password.equalsIgnoreCase(r.s("password"))) {
                throw new BackendServer.Fail(FAIL, "密码错误");
            }
            a.info.addProperty("cid", r.s("cid"));
            return s.login(a);
        });
        route("POST " + U + "register", r -> {
            String phone = r.need("phoneNum");
            Store.Account bound = s.byPhone(phone);
            if (bound != null && !"2".equals(r.s("type")) && !"3".equals(r.s("type"))) {
                throw new BackendServer.Fail(FAIL, "该手机号已注册");
            }
            s.checkCode(phone, r.s("smsCode"));
            Store.Account a = bound;
            if (a == null) {
                a = s.register(phone);
                a.password = r.s("password");
                a.info.addProperty("cid", r.s("cid"));
            }
            // type 2 (WeChat) or 3 (QQ): the third-party identity is bound to the phone's account, new or registered
            if ("2".equals(r.s("type"))) {
                a.bound.put("wx", r.s("code"));
            } else if ("3".equals(r.s("type"))) {
                a.bound.put("qq", r.s("qqAccessToken"));
            }
            return s.login(a);
        });
        route("POST " + U + "forgetPassword", r -> {
            String phone = r.need("phoneNum");
            Store.Account a = s.byPhone(phone);
            if (a == null) {
                throw new BackendServer.Fail(FAIL, "该手机号未注册");
            }
            s.checkCode(phone, r.s("smsCode"));
            a.password = r.need("password");
            return null;
        });

        route("GET " + U + "info/get", r -> s.view(r.me(), r.me()));
        route("GET " + U + "info", r -> s.view(s.need(r.need("userCode")), r.me()));
        route("POST " + U + "info/upd", r -> {
            Store.Account me = r.me();
            String type = r.need("updType");
            String field = UPD_FIELDS.get(type);
            if (field == null) {
                throw new BackendServer.Fail(FAIL, "不支持的修改类型");
            }
            String content = checked(s, "nickname".equals(field), r.s("content"));
            me.info.addProperty(field, content);
            JsonObject o = new JsonObject();
            o.addProperty("userCode", me.code());
            o.addProperty("updType", Integer.parseInt(type));
            o.addProperty("content", content);
            return o;
        });
        route("POST " + U + "info/updBatch", r -> {
            Store.Account me = r.me();
            for (String field : Arrays.asList("nickname", "userAvatar", "birthDay", "gender")) {
                String v = checked(s, "nickname".equals(field), r.s(field));
                if (v != null) {
                    me.info.addProperty(field, v);
                }
            }
            me.info.addProperty("gender", me.info.get("gender").getAsInt());
            me.info.addProperty("registerComplete", 1);
            return s.view(me, me);
        });
        route("GET " + U + "info/list/switch", r -> {
            Store.Account me = r.me();
            JsonArray wanted = new JsonArray();
            for (String id : String.valueOf(r.s("socialPurpose")).split("\\D+")) {
                if (!id.isEmpty()) {
                    wanted.add(Integer.parseInt(id));
                }
            }
            me.info.add("homeSwitchSocialPurpose", wanted);
            List<JsonObject> list = new ArrayList<>();
            for (Store.Account a : s.users.values()) {
                boolean fits = wanted.size() == 0;
                for (JsonElement p : wanted) {
                    fits |= has(a.info.getAsJsonArray("socialPurpose"), p.getAsString());
                }
                if (a != me && fits && a.info.get("registerComplete").getAsInt() == 1
                        && !me.blocks.containsKey(a.code()) && !a.blocks.containsKey(me.code())) {
                    JsonObject v = s.view(a, me);
                    v.addProperty("type", 1);
                    list.add(v);
                }
            }
            return list;
        });
        route("GET /getuser/userSocialPurpose/socialPurposeTypes", r -> s.seed.get("socialPurposeTypes"));
        route("GET /getuser/userSocialPurpose/info", r -> {
            Store.Account a = r.named("userCode");
            JsonArray types = s.seed.getAsJsonArray("socialPurposeTypes").deepCopy();
            for (JsonElement t : types) {
                JsonObject type = t.getAsJsonObject();
                type.addProperty("select", has(a.info.getAsJsonArray("socialPurpose"), type.get("id").getAsString()));
            }
            JsonObject o = new JsonObject();
            o.add("socialPurpose", types);
            o.add("homeSwitchSocialPurpose", a.info.has("homeSwitchSocialPurpose") ? a.info.get("homeSwitchSocialPurpose") : new JsonArray());
            return o;
        });
        route("GET " + U + "moodState/getMoodState", r -> r.me().info.get("moodState"));
        route("POST " + U + "moodState/setMoodState", r -> {
            r.me().info.addProperty("moodState", r.i("moodState", 2));
            return null;
        });
        route("POST /getuser/api/v1/backgroundCard/list", r -> {
            String mine = r.me().get("backgroundImg");
            List<JsonObject> cards = new ArrayList<>();
            for (JsonElement c : s.seed.getAsJsonArray("backgroundCards")) {
                JsonObject card = c.getAsJsonObject().deepCopy();
                card.addProperty("selected", card.get("backgroundCard").getAsString().equals(mine));
                cards.add(card);
            }
            return Store.page(cards, r.i("pageNo", 1), r.i("pageSize", 20));
        });
        route("POST /getuser/api/v1/backgroundCard/getBackgroundCard", r -> {
            String url = r.named("userCode").get("backgroundImg");
            return url.isEmpty() ? null : url;
        });
        route("POST /getuser/api/v1/backgroundCard/setBackgroundCard", r -> {
            r.me().info.addProperty("backgroundImg", r.need("backgroundCard"));
            return null;
        });
        route("GET " + U + "info/forbidden", r -> forbidden(r.me(), "forbidden"));
        route("GET " + U + "info/account_forbidden", r -> forbidden(r.me(), "accountForbidden"));
        route("POST " + U + "info/report", r -> {
            r.me().info.addProperty("activeTime", System.currentTimeMillis());
            return null;
        });

        route("POST " + U + "followOrUnFollow", r -> {
            Store.Account me = r.me();
            Store.Account other = s.need(r.need("beUserCode"));
            if ("1".equals(r.s("optType"))) {
                if (other.blocks.containsKey(me.code())) {
                    throw new BackendServer.Fail("100028", "对方已将你拉黑");
                }
                me.follows.put(other.code(), System.currentTimeMillis());
            } else {
                me.follows.remove(other.code());
            }
            return true;
        });
        route("POST " + U + "isMyFollow", r -> {
            Store.Account who = r.named("userCode");
            return s.view(s.need(r.need("beUserCode")), who);
        });
        route("GET " + U + "myFollow", r -> relations(s, r, 0));
        route("GET " + U + "myBeFollow", r -> relations(s, r, 1));
        route("GET " + U + "myFriend", r -> relations(s, r, 2));
        route("GET /getuser/generator/userblack/relation/{userCode}", r -> {
            Store.Account me = r.me();
            Store.Account other = s.need(r.param(1));
            JsonObject o = new JsonObject();
            o.addProperty("blackRelation", (other.blocks.containsKey(me.code()) ? 1 : 0) + (me.blocks.containsKey(other.code()) ? 2 : 0));
            return o;
        });
        route("POST " + U + "info/blockOpe", r -> {
            Store.Account me = r.me();
            Store.Account other = s.need(r.need("reportedUserCode"));
            if ("1".equals(r.s("opeType"))) {
                me.blocks.put(other.code(), System.currentTimeMillis());
                me.follows.remove(other.code());
            } else {
                me.blocks.remove(other.code());
            }
            return true;
        });
        route("POST " + U + "info/blocks", r -> {
            Store.Account me = r.me();
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, Long> b : me.blocks.entrySet()) {
                Store.Account a = s.user(b.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("userCode", a.code());
                o.addProperty("nickname", a.get("nickname"));
                o.addProperty("userAvatar", a.get("userAvatar"));
                o.addProperty("birthday", a.get("birthDay"));
                o.add("gender", a.info.get("gender"));
                o.addProperty("createTime", Store.time(b.getValue()));
                list.add(o);
            }
            return Store.page(list, r.i("pageNo", 1), r.i("pageSize", 20));
        });

        route("GET " + U + "task/isShowHint", r -> r.me().tasksDone.size() < s.seed.getAsJsonArray("tasks").size() ? 1 : 0);
        route("POST " + U + "task/finishTask", r -> {
            Store.Account me = r.me();
            String code = r.need("taskCode");
            for (JsonElement t : s.seed.getAsJsonArray("tasks")) {
                if (t.getAsJsonObject().get("taskCode").getAsString().equals(code) && me.tasksDone.add(code)) {
                    me.balance += t.getAsJsonObject().get("coins").getAsInt();
                }
            }
            return null;
        });

        route("GET /getuser/account/get-verify-code", r -> {
            s.issueCode(r.me().get("phoneNum"), 4);
            return true;
        });
        // an account under a ban can't be cancelled (false: the app shows AccountUncancelableActivity)
        route("POST /getuser/account/per-cancel", r -> {
            Store.Account me = r.me();
            boolean banned = forbidden(me, "forbidden").getAsJsonObject().get("forbiddenStatus").getAsInt() != 0;
            if (!banned) {
                me.info.addProperty("cancelApplied", true);
            }
            return !banned;
        });
        route("POST /getuser/account/do-cancel", r -> {
            Store.Account me = r.me();
            s.checkCode(me.get("phoneNum"), r.s("verifyCode"));
            s.remove(me);
            return true;
        });
    }

    private static boolean has(JsonArray ids, String id) {
        for (JsonElement e : ids) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The account that the third-party identity (kind "wx" or "qq") is bound to, or null. */
    private static Store.Account bound(Store s, String kind, String identity) {
        for (Store.Account a : s.users.values()) {
            if (identity != null && identity.equals(a.bound.get(kind))) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject thirdPartyLogin(Store s, Store.Account a, String cid) throws BackendServer.Fail {
        if (a == null) {
            throw new BackendServer.Fail(FAIL, "该账号未注册");
        }
        Store.checkBan(a);
        a.info.addProperty("cid", cid);
        return s.login(a);
    }

    private static JsonObject registered(boolean registered) {
        JsonObject o = new JsonObject();
        o.addProperty("register", registered);
        return o;
    }

    /** The text, refused with 100014 when it must be clean and holds a sensitive word. */
    static String checked(Store s, boolean mustBeClean, String text) throws BackendServer.Fail {
        if (mustBeClean && s.sensitive(text) != null) {
            throw new BackendServer.Fail("100014", "内容包含敏感词，请修改");
        }
        return text;
    }

    private static JsonElement forbidden(Store.Account a, String field) {
        if (a.info.has(field)) {
            return a.info.get(field);
        }
        JsonObject o = new JsonObject();
        o.addProperty("forbiddenStatus", 0);
        o.addProperty("forbiddenHours", 0);
        return o;
    }

    /** kind 0: whom I follow, 1: who follows me, 2: both; each with follow (I follow them) and dateTime. */
    private static JsonObject relations(Store s, BackendServer.Req r, int kind) throws BackendServer.Fail {
        Store.Account me = r.me();
        List<JsonObject> list = new ArrayList<>();
        for (Store.Account a : s.users.values()) {
            Long mine = me.follows.get(a.code());
            Long theirs = a.follows.get(me.code());
            Long since = kind == 0 ? mine : kind == 1 ? theirs : mine != null && theirs != null ? Math.max(mine, theirs) : null;
            if (since != null) {
                JsonObject v = s.view(a, me);
                v.addProperty("follow", mine != null);
                v.addProperty("dateTime", since);
                list.add(v);
            }
        }
        return Store.page(list, r.i("pageNo", 1), r.i("pageSize", 20));
    }
}
