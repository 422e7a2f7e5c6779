// Stand-in for the live backend of ApiManager (live rooms, wallet, medals, egg game, tasks), a part of the backend
// stand-in (BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import backend.BackendServer.Fail;

import static backend.BackendServer.FAIL;
import static backend.BackendServer.GSON;
import static backend.BackendServer.route;

/**
 * Stand-in for the live backend (ApiManager's user, gateway, account and activity servers): the live user and
 * his relations, room lists and search, live rooms with red packets, gifts and props, the wallet (recharge orders
 * stay unpaid), medals, the egg game and tasks. Party rooms are PartyHandlers'. The customerId and uid of a user
 * are his userCode; the caller is told by the UserAgent session or else by the customer id that the body names.
 */
final class LiveHandlers {
    final Store s;
    final JsonObject seed;
    final Map<String, Room> rooms = new LinkedHashMap<>();
    /** Per user: the red (non-recharge) balance, the decibel income, spent coins, hammers. */
    final Map<String, Integer> red = new HashMap<>(), income = new HashMap<>(), spent = new HashMap<>(), hammers = new HashMap<>();
    /** Per user: props owned (giftBaseNo to count), task progress, collected rooms, footmarks, settings. */
    final Map<String, Map<String, Integer>> props = new HashMap<>(), tasks = new HashMap<>();
    final Map<String, Set<String>> collects = new HashMap<>(), footmarks = new HashMap<>();
    final Map<String, JsonObject> prefs = new HashMap<>();
    final List<JsonObject> envelopes = new ArrayList<>(), orders = new ArrayList<>(), bonuses = new ArrayList<>();
    /** The platform's super managers (seed live.superManagers): manage level 9 in every room. */
    final Set<String> supers = new LinkedHashSet<>();
    /** Per user: the chosen duration of a super manager's ban from chatting anywhere, from going live. */
    final Map<String, String> globeBans = new HashMap<>(), liveBans = new HashMap<>();

    /** A party or live room: its settings (info) and who is in it, on which seat, with which flags. */
    static final class Room {
        final JsonObject info;
        final Set<String> online = new LinkedHashSet<>();
        final String[] seats = new String[10];
        final Set<Integer> locked = new LinkedHashSet<>();
        final List<String> wait = new ArrayList<>();
        /** manager, ban, black, kick, banMic, mute, and the heart-party choices: user to a value. */
        final Map<String, Map<String, String>> flags = new HashMap<>();
        final Set<String> supers;
        final Map<String, Long> love = new HashMap<>(), devote = new HashMap<>();
        final List<JsonObject> earnings = new ArrayList<>();
        int round;

        Room(JsonObject info, Set<String> supers) {
            this.info = info;
            this.supers = supers;
        }

        String id() {
            return info.get("roomId").getAsString();
        }

        String owner() {
            return info.get("customerId").getAsString();
        }

        boolean party() {
            return "party".equals(info.get("kind").getAsString());
        }

        Map<String, String> flag(String name) {
            return flags.computeIfAbsent(name, k -> new LinkedHashMap<>());
        }

        boolean has(String name, String user) {
            return flag(name).containsKey(user);
        }

        int seatOf(String user) {
            for (int n = 1; n < seats.length; n++) {
                if (user.equals(seats[n])) {
                    return n;
                }
            }
            return 0;
        }

        int manageLevel(String user) {
            return supers.contains(user) ? 9 : user.equals(owner()) ? 5 : has("manager", user) ? 1 : 0;
        }
    }

    private LiveHandlers(Store s) {
        this.s = s;
        seed = s.seed.getAsJsonObject("live");
        for (JsonElement e : seed.getAsJsonArray("superManagers")) {
            supers.add(e.getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            Room rm = new Room(e.getAsJsonObject().deepCopy(), supers);
            rm.info.addProperty("hotValue", 0);
            rooms.put(rm.id(), rm);
        }
    }

    static void install(Store s) {
        LiveHandlers l = new LiveHandlers(s);
        l.user();
        l.lists();
        l.live();
        l.gifts();
        l.wallet();
        l.activity();
        PartyHandlers.install(l);
    }

    // ---- helpers shared with PartyHandlers

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static Fail fail(String msg) {
        return new Fail(FAIL, msg);
    }

    /** The caller: the session's user, else the one that the body names. */
    Store.Account who(BackendServer.Req r) throws Fail {
        try {
            return r.me();
        } catch (Fail f) {
            for (String k : new String[]{"loginCustomerId", "customerId", "customerUid", "loginUid", "uid", "uId", "myUid", "fansId", "userCode"}) {
                Store.Account a = s.user(r.s(k));
                if (a != null) {
                    return a;
                }
            }
            throw f;
        }
    }

    /** The user that the body names under the first of the keys that it holds; the caller when it holds none. */
    Store.Account target(BackendServer.Req r, String... keys) throws Fail {
        for (String k : keys) {
            if (r.s(k) != null && !r.s(k).isEmpty()) {
                return s.need(r.s(k));
            }
        }
        return who(r);
    }

    /** The user (viewCustomerId) that a platform-wide ban names; the caller must be a super manager. */
    Store.Account superManaged(BackendServer.Req r, Store.Account me) throws Fail {
        if (!supers.contains(me.code())) {
            throw fail("没有权限");
        }
        return s.need(r.s("viewCustomerId"));
    }

    Room room(BackendServer.Req r) throws Fail {
        Room rm = rooms.get(r.s("roomId"));
        if (rm == null) {
            throw fail("房间不存在");
        }
        return rm;
    }

    /** The page that pageIndex (from 0) or pageNo (from 1) and pageSize ask for. */
    static List<?> page(BackendServer.Req r, List<?> all) {
        return slice(all, r.s("pageIndex") != null ? r.i("pageIndex", 0) : r.i("pageNo", 1) - 1, r.i("pageSize", 20));
    }

    static List<?> slice(List<?> all, int page, int size) {
        int from = Math.max(0, page * size);
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    /** Registers POST paths that answer a list, paged. */
    static void list(Function<BackendServer.Req, List<?>> all, String... paths) {
        for (String p : paths) {
            route("POST " + p, r -> page(r, all.apply(r)));
        }
    }

    interface Op {
        Object run(BackendServer.Req r, Store.Account me) throws Exception;
    }

    /** Registers POST paths whose handler gets the caller. */
    void op(Op op, String... paths) {
        for (String p : paths) {
            route("POST " + p, r -> op.run(r, who(r)));
        }
    }

    /** Registers POST paths that anyone may read; the handler gets the caller if known, else null. */
    void view(Op op, String... paths) {
        for (String p : paths) {
            route("POST " + p, r -> {
                Store.Account me;
                try {
                    me = who(r);
                } catch (Fail f) {
                    me = null;
                }
                return op.run(r, me);
            });
        }
    }

    static String code(Store.Account a) {
        return a == null ? "" : a.code();
    }

    List<JsonElement> items(String seedKey) {
        List<JsonElement> list = new ArrayList<>();
        seed.getAsJsonArray(seedKey).forEach(list::add);
        return list;
    }

    static int num(Map<String, Integer> m, String k) {
        Integer v = m.get(k);
        return v == null ? 0 : v;
    }

    /** Takes the cost from the recharge balance, then from the red one; fails when both fall short. */
    void pay(Store.Account a, int cost) throws Fail {
        if (cost < 0 || a.balance + num(red, a.code()) < cost) {
            throw fail("余额不足");
        }
        int fromRecharge = Math.min(a.balance, cost);
        a.balance -= fromRecharge;
        red.merge(a.code(), fromRecharge - cost, Integer::sum);
        spent.merge(a.code(), cost, Integer::sum);
    }

    JsonObject balance(Store.Account a) {
        String c = a.code();
        return o("customerId", c, "rechargeAmounts", a.balance, "redAmounts", num(red, c), "blueAmounts", 0,
                "decibelAmountsSum", num(income, c), "decibeWithDrawAmounts", String.valueOf(num(income, c)),
                "decibeWithDrawAmountSum", num(income, c),
                "remainderAmounts", String.valueOf(a.balance + num(red, c)), "liveDecibel", num(income, c));
    }

    int level(String user) {
        return 1 + num(spent, user) / 500;
    }

    /** Counts an event towards the tasks that wait for it. */
    void progress(String user, String event) {
        for (JsonElement t : seed.getAsJsonArray("tasks")) {
            if (event.equals(t.getAsJsonObject().get("event").getAsString())) {
                tasks.computeIfAbsent(user, k -> new HashMap<>()).merge(t.getAsJsonObject().get("taskId").getAsString(), 1, Integer::sum);
            }
        }
    }

    /** The public card of a user (the fields of the user/card/list beans), with his state in the room if any. */
    JsonObject card(Store.Account a, Store.Account viewer, Room rm) {
        String c = a.code();
        String birth = a.get("birthDay");
        int age = birth.length() >= 4 ? Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birth.substring(0, 4)) : 0;
        int fans = 0;
        for (Store.Account u : s.users.values()) {
            fans += u.follows.containsKey(c) ? 1 : 0;
        }
        JsonObject o = o("uid", c, "customerId", c, "appId", c, "nickName", a.get("nickname"), "headPortraitUrl", a.get("userAvatar"),
                "headPortrait", a.get("userAvatar"), "avatar", a.get("userAvatar"), "headFrameUrl", "", "sex", a.info.get("gender").getAsInt(),
                "age", age, "signName", a.get("autograph"), "customerLevel", level(c), "grade", level(c), "fansNum", fans, "fansCount", fans,
                "attentionNum", a.follows.size(), "attentionStatus", viewer != null && viewer.follows.containsKey(c) ? 1 : 0,
                "identityStatus", 1, "anchorStatus", 1, "anchorLevel", 1, "vStatus", 0, "custStatus", 0, "agoraUserId", Integer.parseInt(c),
                "globeBanState", globeBans.containsKey(c) ? 1 : 0);
        if (rm != null) {
            int seat = rm.seatOf(c);
            o.addProperty("roomId", rm.id());
            o.addProperty("manageLevel", rm.manageLevel(c));
            o.addProperty("banState", rm.has("ban", c) ? 1 : 0);
            o.addProperty("banMicState", rm.has("banMic", c) ? 1 : 0);
            o.addProperty("blackState", rm.has("black", c) ? 1 : 0);
            o.addProperty("kickState", rm.has("kick", c) ? 1 : 0);
            o.addProperty("isMic", seat > 0 ? 1 : 0);
            o.addProperty("number", seat);
            o.addProperty("roomMode", rm.party() ? 2 : 1);
            o.addProperty("liveState", rm.party() ? 0 : liveBans.containsKey(c) ? 2 : 1);
            o.addProperty("linkMicMode", rm.info.get("linkMicMode").getAsInt());
        }
        return o;
    }

    List<JsonObject> cards(Iterable<String> users, Store.Account viewer, Room rm) {
        List<JsonObject> list = new ArrayList<>();
        for (String u : users) {
            if (s.user(u) != null) {
                list.add(card(s.user(u), viewer, rm));
            }
        }
        return list;
    }

    /** A room as the lists show it (LiveChatRoomBean, MyLiveCollectBean, search items). */
    JsonObject item(Room rm) {
        Store.Account host = s.user(rm.owner());
        JsonObject o = rm.info.deepCopy();
        o.remove("password");
        JsonArray avatars = new JsonArray();
        for (String u : rm.online) {
            avatars.add(s.user(u).get("userAvatar"));
        }
        o.add("avatrList", avatars);
        o.addProperty("roomName", rm.id()); // the room's number: the lists show "ID:" + roomName
        o.addProperty("roomAppId", rm.owner());
        o.addProperty("title", rm.info.get("roomTitle").getAsString());
        o.addProperty("lockState", rm.info.get("password").getAsString().isEmpty() ? "0" : "1");
        o.addProperty("liveTypeName", category(rm.info.get("liveTypeId").getAsString()));
        o.addProperty("chatTypeName", category(rm.info.get("liveTypeId").getAsString()));
        o.addProperty("nickName", host.get("nickname"));
        o.addProperty("headPortraitUrl", host.get("userAvatar"));
        o.addProperty("headPortrait", host.get("userAvatar"));
        o.addProperty("sex", host.info.get("gender").getAsString());
        o.addProperty("uid", rm.owner());
        o.addProperty("roomFlag", rm.party() ? 2 : 1);
        o.addProperty("liveState", 1);
        o.addProperty("count", rm.online.size());
        return o;
    }

    String category(String id) {
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("liveTypeId").getAsString().equals(id)) {
                return c.getAsJsonObject().get("typeName").getAsString();
            }
        }
        return "";
    }

    /** The rooms of a kind (party or live) and category ("100" and none mean all), hottest first. */
    List<JsonObject> roomList(String kind, String typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (Room rm : rooms.values()) {
            if ((kind == null || kind.equals(rm.info.get("kind").getAsString()))
                    && (typeId == null || typeId.isEmpty() || "100".equals(typeId) || typeId.equals(rm.info.get("liveTypeId").getAsString()))) {
                list.add(item(rm));
            }
        }
        list.sort((a, b) -> Long.compare(b.get("hotValue").getAsLong(), a.get("hotValue").getAsLong()));
        return list;
    }

    /** Joins or leaves a room: the online list and, on leaving, the seat and the wait queue. */
    void enter(Room rm, String user, boolean in) {
        if (in) {
            rm.online.add(user);
            progress(user, "join");
            return;
        }
        rm.online.remove(user);
        rm.wait.remove(user);
        int seat = rm.seatOf(user);
        if (seat > 0) {
            rm.seats[seat] = null;
        }
    }

    /** Refuses a banned account (6319), a kicked or blacklisted user; else the room. */
    Room admit(BackendServer.Req r, Store.Account me) throws Fail {
        JsonElement ban = me.info.get("forbidden");
        if (ban != null && ban.getAsJsonObject().get("forbiddenStatus").getAsInt() != 0) {
            throw new Fail("6319", "你的账号已被封禁");
        }
        Room rm = room(r);
        if (rm.has("black", me.code()) || rm.has("kick", me.code())) {
            throw new Fail("6320", "你已被移出该房间");
        }
        return rm;
    }

    /** Enters the room; answers what both join replies (CRBean, CurrentLiveInfoBean) start with. */
    JsonObject join(Room rm, Store.Account me) {
        enter(rm, me.code(), true);
        JsonObject o = item(rm);
        o.addProperty("appId", rm.owner());
        o.addProperty("rongYunToken", me.code());
        o.addProperty("attentionStatus", me.follows.containsKey(rm.owner()) ? 1 : 0);
        o.addProperty("loginManageLevel", rm.manageLevel(me.code()));
        o.addProperty("banState", rm.has("ban", me.code()) ? 1 : 0);
        o.addProperty("customerLevel", level(me.code()));
        o.addProperty("timestamp", System.currentTimeMillis());
        o.addProperty("systemNotice", rm.info.get("roomNotice").getAsString());
        o.addProperty("shareTitle", rm.info.get("roomTitle").getAsString());
        o.addProperty("shareContent", rm.info.get("roomNotice").getAsString());
        o.addProperty("shareIcon", rm.info.get("imgUrl").getAsString());
        o.addProperty("shareLinkUrl", s.base + "/room/" + rm.id());
        return o;
    }

    /** A rank list (UserRankingDTO) of a score per user, highest first, with the caller's place (from 0; -1 if unranked). */
    JsonObject ranking(Map<String, Long> scores, Store.Account me) {
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(scores.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        int mine = -1;
        for (Map.Entry<String, Long> e : sorted) {
            JsonObject c = card(s.user(e.getKey()), me, null);
            c.addProperty("rank", list.size() + 1);
            c.addProperty("capacity", String.valueOf(e.getValue()));
            c.addProperty("avatarContribution", c.get("headPortraitUrl").getAsString());
            mine = e.getKey().equals(code(me)) ? list.size() : mine;
            list.add(c);
        }
        JsonObject o = o("myRank", mine, "capacity", scores.size(), "nowDate", System.currentTimeMillis(), "endDate", System.currentTimeMillis() + 86400000L);
        o.add("rankingList", list);
        return o;
    }

    Map<String, Long> allDevote() {
        Map<String, Long> all = new HashMap<>();
        for (Room rm : rooms.values()) {
            rm.devote.forEach((k, v) -> all.merge(k, v, Long::sum));
        }
        return all;
    }

    // ---- the user server

    private void user() {
        view((r, me) -> {
            JsonObject c = card(target(r, "customerId", "userCode"), me, null);
            c.addProperty("loginSessionId", "");
            c.addProperty("level", level(c.get("uid").getAsString()));
            return c;
        }, "/user/queryUserInfo");
        view((r, me) -> {
            Store.Account a = target(r, "customerId");
            JsonObject c = card(a, me, null);
            c.addProperty("customerAppId", a.code());
            c.addProperty("rechargeAmounts", String.valueOf(a.balance));
            c.addProperty("decibelAmounts", String.valueOf(num(income, a.code())));
            c.addProperty("footmarkNum", footmarks.getOrDefault(a.code(), new LinkedHashSet<>()).size());
            c.addProperty("taskNum", seed.getAsJsonArray("tasks").size());
            return c;
        }, "/user/customerCenter", "/user/customerHome");
        op((r, me) -> {
            Store.Account other = target(r, "attendedId", "customerId");
            if ("1".equals(r.s("type"))) {
                me.follows.put(other.code(), System.currentTimeMillis());
            } else {
                me.follows.remove(other.code());
            }
            return o("needPush", 0);
        }, "/account/info/addOrCancelFans");
        op((r, me) -> {
            footmarks.computeIfAbsent(target(r, "anchorUid", "viewCustomerId").code(), k -> new LinkedHashSet<>()).add(me.code());
            return "";
        }, "/account/info/saveFootmark");
        op((r, me) -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : collects.getOrDefault(me.code(), new LinkedHashSet<>())) {
                list.add(item(rooms.get(id)));
            }
            JsonObject o = o("count", list.size());
            o.add("list", GSON.toJsonTree(page(r, list)));
            return o;
        }, "/account/info/myAttentionLive");
        BackendServer.Handler noted = r -> {
            s.reports.merge(r.path, 1, Integer::sum);
            return "";
        };
        // a report names a reason of the list (delateId) and the reported user (delateCustId), with evidence URLs (imgUrls)
        route("POST /delate/insertDelate", r -> {
            s.need(r.need("delateCustId"));
            if (!seed.get("reportReasons").toString().contains("\"id\":\"" + r.need("delateId") + "\"")) {
                throw fail("举报类型不存在");
            }
            List<String> evidence = new ArrayList<>();
            for (String pair : r.text().split("&")) {
                if (pair.startsWith("imgUrls=")) {
                    evidence.addAll(BackendServer.decodePairs(pair).values());
                }
            }
            s.delates.add(o("customerId", r.s("customerId"), "delateCustId", r.s("delateCustId"), "delateId", r.s("delateId"),
                    "otherReason", r.s("otherReason"), "imgUrls", evidence));
            noted.handle(r);
            return true;
        });
        route("POST /feedback/insertFeedBack", r -> {
            s.feedbacks.add(o("customerId", r.s("customerId"), "feedBackContent", r.s("feedBackContent"), "contactWay", r.s("contactWay")));
            return noted.handle(r);
        });
        route("POST /user/guidanceRecord", r -> true);
        // a super manager bars a user from logging in (state 1) or lets him in again (0)
        op((r, me) -> {
            Store.Account u = superManaged(r, me);
            if ("0".equals(r.s("state"))) {
                u.info.remove("banned");
            } else {
                u.info.addProperty("banned", "你的账号已被封禁");
            }
            return "";
        }, "/personInfo/banLogin");
        route("POST /delate/getAllDelate", r -> seed.get("reportReasons"));
        route("POST /dict/appStartParameters", r -> seed.get("dictionary"));
        route("POST /appHome/tlAppSwtich", r -> o("isShow", "0"));
        route("POST /appHome/anchorGuideInfo", r -> o("status", 0));
        route("POST /vcar/queryVcar", r -> o());
        // an upload URL per file; the client PUTs each file there and keeps the URL without its query
        route("POST /common/file/generateFileUrl", r -> {
            List<String> urls = new ArrayList<>();
            for (JsonElement postfix : r.json().getAsJsonArray("filePostfixs")) {
                urls.add(s.base + "/files/" + s.newId() + postfix.getAsString() + "?upload=1");
            }
            return urls;
        });
        route("PUT /files/{name}", r -> {
            s.files.put(r.param(1), r.body);
            return "";
        });
        route("POST /account/info/searchDefaultWord", r -> o("defaultWord", seed.getAsJsonArray("searchWords").get(0).getAsString(), "url", ""));
        op((r, me) -> {
            JsonArray words = new JsonArray();
            for (JsonElement w : seed.getAsJsonArray("searchWords")) {
                words.add(o("word", w.getAsString(), "url", ""));
            }
            JsonObject o = new JsonObject();
            o.add("searchWords", words);
            o.add("hotAnchor", GSON.toJsonTree(roomList("live", null)));
            o.add("hotVoice", GSON.toJsonTree(roomList("party", null)));
            return o;
        }, "/account/info/searchRecommendPage");
        op((r, me) -> {
            String key = String.valueOf(r.s("keyword") != null ? r.s("keyword") : r.s("searchWord")).toLowerCase();
            List<JsonObject> users = new ArrayList<>(), lives = new ArrayList<>(), anchors = new ArrayList<>(), voices = new ArrayList<>();
            for (Store.Account a : s.users.values()) {
                if (a.get("nickname").toLowerCase().contains(key) || a.code().equals(key)) {
                    users.add(card(a, me, null));
                }
            }
            // the app reads roomList as live rooms (opened in AudienceActivity), anchorList as their anchors and
            // voiceList as the party rooms' hosts (the search home's hotVoice)
            for (Room rm : rooms.values()) {
                Store.Account host = s.user(rm.owner());
                if (!rm.party() && (rm.info.get("roomTitle").getAsString().toLowerCase().contains(key) || rm.id().equals(key))) {
                    lives.add(item(rm));
                }
                if (host.get("nickname").toLowerCase().contains(key) || host.code().equals(key)) {
                    (rm.party() ? voices : anchors).add(card(host, me, rm));
                }
            }
            JsonObject o = new JsonObject();
            o.add("userList", GSON.toJsonTree(users));
            o.add("roomList", GSON.toJsonTree(lives));
            o.add("anchorList", GSON.toJsonTree(anchors));
            o.add("voiceList", GSON.toJsonTree(voices));
            return o;
        }, "/account/info/searchColligate");
    }

    // ---- categories and home lists

    private void lists() {
        route("POST /appHome/getLiveTypeInfo", r -> seed.get("categories"));
        route("POST /analysis/chatHome/getChatTypeInfo", r -> seed.get("categories"));
        route("POST /analysis/chatHome/homePageList", r -> {
            if (r.s("refreshFlag") == null) {
                return page(r, roomList("party", r.s("liveTypeId")));
            }
            JsonObject o = new JsonObject();
            o.add("chatList", GSON.toJsonTree(roomList("party", null)));
            o.add("liveList", GSON.toJsonTree(page(r, roomList("live", r.s("liveTypeId")))));
            return o;
        });
        list(r -> roomList("party", null), "/analysis/chatHome/moniChatRoomList");
        list(r -> roomList(null, null), "/appHome/recommendRooms", "/analysis/home/module/top");
        route("POST /live/room/config", r -> o("searchTip", seed.getAsJsonArray("searchWords").get(0).getAsString()));
        route("GET /live/room/id_list/{size}", r -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject rm : roomList("live", null)) {
                ids.add(rm.get("roomId").getAsString());
            }
            return ids.subList(0, Math.min(ids.size(), Integer.parseInt(r.param(1))));
        });
        list(r -> items("advertising"), "/live/advertising");
        list(r -> items("hotWords"), "/live/hotWords");
        view((r, me) -> ranking(allDevote(), me), "/analysis/rankLing/devoteRank", "/analysis/rankLing/volumeRank", "/analysis/chatRoom/chatHomeLoveIness");
        // a room's ranking: the gifts given in that room
        view((r, me) -> ranking(rooms.containsKey(r.s("roomId")) ? rooms.get(r.s("roomId")).devote : allDevote(), me), "/analysis/chatRoom/chatRoomRank");
        view((r, me) -> {
            Map<String, Long> got = new HashMap<>();
            income.forEach((k, v) -> got.put(k, (long) v));
            return ranking(got, me);
        }, "/analysis/rankLing/homeCourseRank");
        view((r, me) -> {
            Room rm = rooms.get(r.s("roomId"));
            Map<String, Long> devote = rm == null ? allDevote() : rm.devote;
            JsonArray rank = new JsonArray();
            for (JsonElement e : ranking(devote, me).getAsJsonArray("rankingList")) {
                rank.add(o("customerId", e.getAsJsonObject().get("customerId").getAsString(), "avatar", e.getAsJsonObject().get("avatar").getAsString()));
            }
            if (r.path.endsWith("/rankPhotos")) {
                // the live room reads its rank photos as the bare list
                return rank;
            }
            JsonObject o = new JsonObject();
            o.add("rank", rank);
            return o;
        }, "/analysis/chatRoom/homeCourseRank", "/live/room/rankPhotos");
        route("POST /analysis/volumeRoom/getChatVolumeInfo", r -> volume(r));
        route("POST /analysis/volumeRoom/getVolumeInfo", r -> volume(r));
        route("POST /tracking/app/tk_heart", r -> o("grade", "1"));
        route("POST /mq-prd/robot/keywordTrigger", r -> "");
    }

    private JsonObject volume(BackendServer.Req r) throws Fail {
        Room rm = room(r);
        return o("volume", String.valueOf(rm.online.size()), "showState", 1, "copywriting", "", "bannerStr", new ArrayList<String>());
    }

    // ---- live rooms and red packets

    private void live() {
        op((r, me) -> {
            Room rm = admit(r, me);
            JsonObject o = join(rm, me);
            String play = s.base + "/live/" + rm.id();
            o.addProperty("anchorUid", rm.owner());
            o.addProperty("anchorCustomerId", rm.owner());
            o.addProperty("anchorCustomerLevel", level(rm.owner()));
            o.addProperty("hlsPlayUrl", play + ".m3u8");
            o.addProperty("hdlPlayUrl", play + ".flv");
            o.addProperty("rtmpPlayUrl", play.replaceFirst("^http", "rtmp"));
            o.addProperty("roomTopic", rm.info.get("roomTitle").getAsString());
            o.addProperty("liveDetailId", Long.parseLong(rm.id()));
            o.addProperty("liveRoomId", Long.parseLong(rm.id()));
            o.addProperty("startLiveTime", System.currentTimeMillis());
            o.addProperty("fansNum", card(s.user(rm.owner()), me, null).get("fansNum").getAsString());
            return o;
        }, "/live/room/join");
        op((r, me) -> {
            enter(room(r), me.code(), false);
            return null;
        }, "/live/room/leave");
        view((r, me) -> card(target(r, "viewCustomerId", "customerId"), me, rooms.get(r.s("roomId"))), "/live/room/userCard");
        view((r, me) -> page(r, cards(room(r).online, me, room(r))), "/live/liveUser/query");
        op((r, me) -> room(r).manageLevel(me.code()), "/live/room/manageLevel");
        // a super manager bans a user from chatting anywhere (state 1, for the chosen minute) or lifts it (0)
        op((r, me) -> {
            Store.Account u = superManaged(r, me);
            if ("0".equals(r.s("state"))) {
                globeBans.remove(u.code());
            } else {
                globeBans.put(u.code(), String.valueOf(r.s("minute")));
            }
            return "";
        }, "/live/room/banGlobeChat");
        // a super manager bans an anchor from going live (1; 3 with his stream cut), lifts it (0) or only cuts the stream (2)
        op((r, me) -> {
            Store.Account u = superManaged(r, me);
            if ("0".equals(r.s("state"))) {
                liveBans.remove(u.code());
            } else if (!"2".equals(r.s("state"))) {
                liveBans.put(u.code(), String.valueOf(r.s("minute")));
            }
            return "";
        }, "/live/room/banLive");
        view((r, me) -> room(r).party() ? 2 : 1, "/live/room/mode");
        view((r, me) -> o("liveState", 1, "checkStatus", "1", "status", 1), "/live/room/status", "/live/room/checkStatus");
        op((r, me) -> o("checkStatus", room(r).info.get("password").getAsString().equals(String.valueOf(r.s("password"))) ? "1" : "0"),
                "/live/room/checkPassword");
        op((r, me) -> o("banState", rooms.containsKey(r.s("roomId")) && room(r).has("ban", me.code()) ? 1 : 0, "banEndTime", ""),
                "/live/auth/refreshBan");
        view((r, me) -> "", "/live/room/sendMessages", "/live/chat/netReconnect", "/live/chat/intimacy/clearHint", "/vcmedal/medal/daily-task");
        op((r, me) -> {
            Room rm = room(r);
            Set<String> mine = collects.computeIfAbsent(me.code(), k -> new LinkedHashSet<>());
            if (!mine.remove(rm.id())) {
                mine.add(rm.id());
            }
            return o("state", mine.contains(rm.id()) ? 1 : 0);
        }, "/live/chat/addOrCancelCollect");
        op((r, me) -> o("roomId", r.s("roomId"), "liveRoomId", r.s("roomId"), "state", collects.getOrDefault(me.code(), new LinkedHashSet<>())
                .contains(r.s("roomId")) ? 1 : 0, "timestamp", System.currentTimeMillis()), "/live/follow");

        op((r, me) -> {
            Room rm = room(r);
            int amount = r.i("envelopeAmount", 0), parts = r.i("envelopeNum", 1);
            if (parts < 1 || amount < parts) {
                throw fail("红包金额不能少于个数");
            }
            pay(me, amount);
            long start = System.currentTimeMillis() + seed.get("envelopeWaitSeconds").getAsLong() * 1000;
            String sign = r.s("envelopeSign");
            JsonObject msg = o("sendNo", s.newId(), "sendId", me.code(), "sendUid", me.code(), "headPortraitUrl", me.get("userAvatar"),
                    "nickName", me.get("nickname"), "sendType", "1".equals(r.s("envelopeFlag")) ? "1" : "2", "envelopeSign", sign == null ? "" : sign,
                    "msgPrefix", "发送口令", "msgSuffix", "抢红包", "startReceiveTime", start, "endReceiveTime", start + 86400000L,
                    "type", 205, "targetId", rm.id(), "roomId", rm.id());
            envelopes.add(o("roomId", rm.id(), "msg", msg, "left", amount, "parts", parts, "taken", new JsonObject()));
            return o("resultCode", 200, "resultMsg", "", "sendEnvelopeMsg", msg);
        }, "/gift/envelope/sendEnvelope");
        op((r, me) -> {
            JsonArray countDown = new JsonArray(), command = new JsonArray();
            for (JsonObject e : envelopes) {
                JsonObject msg = e.getAsJsonObject("msg");
                if (e.get("roomId").getAsString().equals(r.s("roomId")) && e.get("left").getAsInt() > 0 && !e.getAsJsonObject("taken").has(me.code())) {
                    ("1".equals(msg.get("sendType").getAsString()) ? command : countDown).add(msg);
                }
            }
            JsonObject o = o("resultCode", 200);
            o.add("envelopeCountDownList", countDown);
            o.add("envelopeCommandList", command);
            return o;
        }, "/gift/envelope/envelopeList");
        op((r, me) -> receive(r, me), "/gift/envelope/receiveEnvelope");
        op((r, me) -> receive(r, me).get("receiveList"), "/gift/envelope/receiveList");
    }

    /**
     * Grabs a red packet: a random share of what is left, the rest for the last one; a second grab shows the result
     * (200 with the share taken; 201, too late, when none was left for the caller).
     */
    private JsonObject receive(BackendServer.Req r, Store.Account me) throws Fail {
        JsonObject e = null;
        for (JsonObject x : envelopes) {
            JsonObject msg = x.getAsJsonObject("msg");
            if (msg.get("sendNo").getAsString().equals(r.s("sendNo"))
                    || r.s("envelopeSign") != null && r.s("envelopeSign").equals(msg.get("envelopeSign").getAsString())
                    && x.get("roomId").getAsString().equals(r.s("roomId"))) {
                e = x;
            }
        }
        if (e == null) {
            throw fail("红包不存在");
        }
        JsonObject msg = e.getAsJsonObject("msg"), taken = e.getAsJsonObject("taken");
        int left = e.get("left").getAsInt(), parts = e.get("parts").getAsInt() - taken.size();
        int code = 200;
        if (taken.has(me.code())) {
            code = 200;
        } else if (left <= 0) {
            code = 201;
        } else if (System.currentTimeMillis() < msg.get("startReceiveTime").getAsLong()) {
            code = 1;
        } else {
            int share = parts <= 1 ? left : 1 + s.random.nextInt(Math.max(1, 2 * left / parts - 1));
            share = Math.min(share, left - (parts - 1));
            e.addProperty("left", left - share);
            taken.add(me.code(), o("amount", String.valueOf(share), "receiveTime", System.currentTimeMillis()));
            red.merge(me.code(), share, Integer::sum);
            progress(me.code(), "envelope");
        }
        Store.Account sender = s.user(msg.get("sendId").getAsString());
        JsonArray list = new JsonArray();
        JsonObject mine = null;
        for (Map.Entry<String, JsonElement> t : taken.entrySet()) {
            JsonObject c = card(s.user(t.getKey()), me, null);
            c.add("amount", t.getValue().getAsJsonObject().get("amount"));
            c.add("receiveTime", t.getValue().getAsJsonObject().get("receiveTime"));
            c.addProperty("sendId", sender.code());
            c.addProperty("sendNickName", sender.get("nickname"));
            c.addProperty("sendHeadPortraitUrl", sender.get("userAvatar"));
            mine = t.getKey().equals(me.code()) ? c : mine;
            list.add(c);
        }
        JsonObject o = o("resultCode", code, "resultMsg", code == 201 ? "红包已抢光" : code == 1 ? "红包还不能领取" : "", "sendNo", msg.get("sendNo").getAsString(),
                "sendType", msg.get("sendType").getAsInt(), "successMsgVO", o("type", 206, "targetId", e.get("roomId").getAsString(),
                        "sendNo", msg.get("sendNo").getAsString(), "sendType", msg.get("sendType").getAsString(), "customerId", me.code(),
                        "sendNickName", sender.get("nickname"), "receiveAmount", mine == null ? "0" : mine.get("amount").getAsString(),
                        "finishFlag", e.get("left").getAsInt() == 0 ? "1" : "0"));
        o.add("receiveList", list);
        o.add("myReceiveVO", mine);
        return o;
    }

    // ---- gifts, props, medals and noble

    JsonObject gift(String giftBaseNo) throws Fail {
        for (JsonElement c : seed.getAsJsonArray("giftCategories")) {
            for (JsonElement g : c.getAsJsonObject().getAsJsonArray("giftList")) {
                if (g.getAsJsonObject().get("giftBaseNo").getAsString().equals(giftBaseNo)) {
                    JsonObject o = g.getAsJsonObject().deepCopy();
                    o.add("categoryNo", c.getAsJsonObject().get("categoryNo"));
                    o.add("categoryName", c.getAsJsonObject().get("categoryName"));
                    o.add("giftAssembleList", seed.get("assembles"));
                    o.add("giftLabelList", new JsonArray());
                    return o;
                }
            }
        }
        throw fail("礼物不存在");
    }

    static String str(JsonObject p, String k) {
        JsonElement e = p.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    /** The number of gifts that a send asks for: giftNum, else the assembleNo's ("A" = all that the balance buys). */
    int count(JsonObject p, JsonObject gift, Store.Account me, int receivers) {
        String n = str(p, "giftNum") != null ? str(p, "giftNum") : str(p, "allInGiftNum");
        for (JsonElement a : seed.getAsJsonArray("assembles")) {
            if (n == null && a.getAsJsonObject().get("assembleParamNo").getAsString().equals(str(p, "assembleNo"))) {
                n = a.getAsJsonObject().get("assembleNum").getAsString();
            }
        }
        return n == null ? 1 : n.equalsIgnoreCase("A") ? (me.balance + num(red, me.code())) / (gift.get("giftPrice").getAsInt() * receivers)
                : Integer.parseInt(n);
    }

    /**
     * Sends a gift in a room: from the sender's props if he holds enough, else paid from his balance; the receivers
     * get its value as income and love value, the room its heat. Answers the fields of ChatRoomGiftSendBean/GiftSendBean.
     */
    JsonObject send(JsonObject p, Store.Account me) throws Fail {
        Room rm = rooms.get(str(p, "roomId"));
        JsonObject g = gift(str(p, "giftBaseNo"));
        List<Store.Account> to = receivers(p);
        if (rm == null || to.isEmpty()) {
            throw fail("请选择收礼人");
        }
        int each = count(p, g, me, to.size()), n = each * to.size();
        int price = g.get("giftPrice").getAsInt(), love = g.get("loveValue").getAsInt() * each;
        Map<String, Integer> own = props.computeIfAbsent(me.code(), k -> new HashMap<>());
        String no = g.get("giftBaseNo").getAsString();
        if (each < 1) {
            return o("resultCode", 2401, "resultMsg", "余额不足");
        } else if (num(own, no) >= n) {
            own.merge(no, -n, Integer::sum);
        } else {
            try {
                pay(me, price * n);
            } catch (Fail f) {
                return o("resultCode", 2401, "resultMsg", f.getMessage());
            }
        }
        JsonArray receivers = new JsonArray();
        for (Store.Account a : to) {
            income.merge(a.code(), price * each, Integer::sum);
            a.wall.merge("live:" + no, each, Integer::sum);
            rm.love.merge(a.code(), (long) love, Long::sum);
            rm.earnings.add(o("id", s.newId(), "customerId", a.code(), "sendNickName", me.get("nickname"), "sendTime", System.currentTimeMillis(),
                    "roomId", rm.id(), "giftIcon", g.get("staticIcon").getAsString(), "giftNum", each, "loveValue", love, "giftIncome", price * each));
            receivers.add(o("receiveId", a.code(), "receiveUid", a.code(), "receiveNickName", a.get("nickname"), "receiveHeadUrl", a.get("userAvatar")));
        }
        rm.devote.merge(me.code(), (long) price * n, Long::sum);
        // a gift to the anchor in his room adds its love value to the intimacy of the sender's medal of him
        for (JsonElement m : seed.getAsJsonArray("medals")) {
            JsonObject medal = m.getAsJsonObject(), in = intimacy(me, medal);
            if (medal.get("roomId").getAsString().equals(rm.id()) && to.stream().anyMatch(a -> a.code().equals(rm.owner()))) {
                in.addProperty("value", in.get("value").getAsInt() + love);
                in.addProperty("today", today(in) + love);
                in.addProperty("day", Store.day());
                if (level(in) > in.get("level").getAsInt()) {
                    in.addProperty("level", level(in));
                    fansUpgrade(rm, me, medal, level(in));
                }
            }
        }
        rm.info.addProperty("hotValue", rm.info.get("hotValue").getAsLong() + (long) price * n);
        progress(me.code(), "gift");
        String names = to.size() == 1 ? to.get(0).get("nickname") : "全麦";
        JsonObject out = o("resultCode", 200, "resultMsg", "", "giftBaseNo", no, "remainNum", num(own, no),
                "totalAmounts", rm.love.get(to.get(0).code()), "rechargeAmounts", me.balance, "redAmounts", num(red, me.code()),
                "loveValue", love, "receiveUserUid", to.get(0).code(), "msgIdentifier", "A" + me.code() + System.currentTimeMillis(),
                "hitMsgNo", str(p, "bannerMsgNo"), "hitFlag", g.get("hitFlag").getAsInt(), "hitHeadFlag", g.get("hitFlag").getAsInt(),
                "hitHeadKeepTime", 3000, "hitIndex", str(p, "hitIndex") == null ? 1 : Integer.parseInt(str(p, "hitIndex")),
                "staticIcon", g.get("staticIcon").getAsString(), "dynamicIcon", g.get("dynamicIcon").getAsString(),
                "allMacFlag", "1".equals(str(p, "allMacFlag")) ? 1 : 0, "sendUid", me.code(),
                "giftMsgVO", o("type", 203, "targetId", rm.id(), "giftName", g.get("giftName").getAsString(), "giftNum", each,
                        "giftIcon", g.get("staticIcon").getAsString(), "animateUrl", g.get("dynamicIcon").getAsString(),
                        "animateFlag", g.get("animateFlag").getAsInt(), "animationType", 1, "sendNickName", me.get("nickname"),
                        "receiveNickName", names, "viewReceiveName", names));
        out.add("receiverList", receivers);
        out.add("balloonMsgVO", balloon(rm, me));
        return out;
    }

    /** The medal level that the intimacy reaches: one more for each MEDAL_LEVEL of it. */
    static int level(JsonObject intimacy) {
        return 1 + intimacy.get("value").getAsInt() / MEDAL_LEVEL;
    }

    static final int MEDAL_LEVEL = 30;

    /** The intimacy that the medal got today. */
    static int today(JsonObject intimacy) {
        return Store.day().equals(str(intimacy, "day")) ? intimacy.get("today").getAsInt() : 0;
    }

    /**
     * The user's intimacy with the anchor of a seeded medal: its value (at first that of the seeded level) and the
     * level that he was last told of; a test may lower the value, as the real server decays it by days.
     */
    JsonObject intimacy(Store.Account me, JsonObject medal) {
        if (!me.info.has("intimacy")) {
            me.info.add("intimacy", new JsonObject());
        }
        JsonObject all = me.info.getAsJsonObject("intimacy");
        int level = medal.get("level").getAsInt();
        if (!all.has(medal.get("anchorCustomerId").getAsString())) {
            all.add(medal.get("anchorCustomerId").getAsString(), o("value", (level - 1) * MEDAL_LEVEL, "level", level));
        }
        return all.getAsJsonObject(medal.get("anchorCustomerId").getAsString());
    }

    /**
     * The user's medal reached a new level: he gets the free gifts of a level, and the room's IM chat room the
     * server's notice of it (type 330), which opens the medal dialog of his app.
     */
    void fansUpgrade(Room rm, Store.Account me, JsonObject medal, int level) throws Fail {
        JsonObject free = seed.getAsJsonObject("freeGift"), g = gift(free.get("giftBaseNo").getAsString());
        freeGifts(me, free.get("num").getAsInt());
        JsonObject msg = o("type", 330, "targetId", rm.id(), "customerId", me.code(), "nickName", me.get("nickname"), "medalLevel", level,
                "medalName", medal.get("name").getAsString(), "backgroundImageURL", medal.get("medalUrl").getAsString(),
                "freeGiftPattern", g.get("staticIcon").getAsString(), "freeGiftName", g.get("giftName").getAsString(),
                "freeGiftQuantity", free.get("num").getAsInt());
        io.rong.imlib.RongIMClient.publishChatRoomMessage(rm.owner(), rm.id(), "LiveGift:QYTextMessage",
                o("content", msg.toString()).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The receivers of a party gift (receiverList, also as a JSON string) or of a live one (the anchor). */
    List<Store.Account> receivers(JsonObject p) {
        List<Store.Account> to = new ArrayList<>();
        JsonElement list = p.get("receiverList");
        if (list != null && list.isJsonPrimitive()) {
            list = new JsonParser().parse(list.getAsString());
        }
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                to.add(s.user(str(e.getAsJsonObject(), "receiveId")));
            }
        } else {
            to.add(s.user(str(p, "anchorId") != null ? str(p, "anchorId") : str(p, "receiveId")));
        }
        to.removeIf(a -> a == null);
        return to;
    }

    private void gifts() {
        route("POST /gift/gift/propsList", r -> {
            JsonArray cats = new JsonArray();
            for (JsonElement c : seed.getAsJsonArray("giftCategories")) {
                JsonArray list = new JsonArray();
                for (JsonElement g : c.getAsJsonObject().getAsJsonArray("giftList")) {
                    list.add(gift(g.getAsJsonObject().get("giftBaseNo").getAsString()));
                }
                JsonObject cat = c.getAsJsonObject().deepCopy();
                cat.add("giftList", list);
                cats.add(cat);
            }
            JsonObject o = o("mergeCount", 5);
            o.add("categoryList", cats);
            return o;
        });
        op((r, me) -> {
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : props.getOrDefault(me.code(), new HashMap<>()).entrySet()) {
                if (e.getValue() > 0) {
                    JsonObject g = gift(e.getKey());
                    g.addProperty("propsNum", e.getValue());
                    list.add(g);
                }
            }
            return list;
        }, "/gift/optgift/giftList");
        op((r, me) -> o("remainNum", String.valueOf(num(props.getOrDefault(me.code(), new HashMap<>()), r.s("giftBaseNo"))),
                "remainAmounts", String.valueOf(me.balance + num(red, me.code())), "invalidDateStr", ""), "/gift/gift/propsDetail");
        route("POST /gift/gift/rangeGetGiftDetail", r -> gift(r.need("giftBaseNo")));
        route("POST /gift/gift/queryGiftZipImages", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement c : seed.getAsJsonArray("giftCategories")) {
                for (JsonElement g : c.getAsJsonObject().getAsJsonArray("giftList")) {
                    list.add(o("giftBaseNo", g.getAsJsonObject().get("giftBaseNo").getAsString(), "zipUrl", g.getAsJsonObject().get("dynamicIcon").getAsString()));
                }
            }
            return list;
        });
        op((r, me) -> send(r.json(), me), "/gift/optgift/sendRoomGift", "/gift/optgift/sendChatGift", "/gift/envelope/sendGift",
                "/gift/envelope/sendChatGift", "/gift/gift/sendProps", "/gift/optgift/sendBatchGift", "/gift/optgift/sendAssembleGift");
        // combo clicks that the client showed at once come here in batches: each one is a gift send of its sender
        BackendServer.Handler combos = r -> {
            JsonElement list = r.json().get("paramList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement p : list.getAsJsonArray()) {
                    Store.Account from = s.user(str(p.getAsJsonObject(), "customerId"));
                    if (from != null) {
                        send(p.getAsJsonObject(), from);
                    }
                }
            }
            return "";
        };
        for (String p : new String[]{"optgift/uploadComboGifts", "gift/reportGiftRecords", "gift/reportPropsRecords", "gift/reportGiftParams"}) {
            route("POST /gift/" + p, combos);
        }
        // on entering a room: the free gifts of the day's first room, and the medals whose level fell since he was told
        op((r, me) -> {
            JsonObject free = seed.getAsJsonObject("freeGift"), g = gift(free.get("giftBaseNo").getAsString());
            String today = Store.day();
            int got = today.equals(me.get("freeDay")) ? 0 : free.get("num").getAsInt();
            me.info.addProperty("freeDay", today);
            freeGifts(me, got);
            JsonArray less = new JsonArray();
            for (JsonElement m : seed.getAsJsonArray("medals")) {
                JsonObject medal = m.getAsJsonObject(), in = intimacy(me, medal);
                if (level(in) < in.get("level").getAsInt()) {
                    in.addProperty("level", level(in));
                    less.add(o("name", medal.get("name").getAsString(), "medalUrl", medal.get("medalUrl").getAsString(),
                            "value", "Lv." + level(in), "roomId", medal.get("roomId").getAsString()));
                }
            }
            JsonObject o = o("freeGiftHint", got > 0, "intimacyLessHint", less.size() > 0, "freeGiftDetail", o("giftName", g.get("giftName").getAsString(),
                    "giftIcon", g.get("staticIcon").getAsString(), "quantity", String.valueOf(got)));
            o.add("intimacyLessDetail", less);
            return o;
        }, "/gift/gift/dailyGiftInfo");
        // each ~5 minutes in a room: one more free gift; num is how many the user holds
        op((r, me) -> o("num", freeGifts(me, 1), "staticIcon", gift(seed.getAsJsonObject("freeGift").get("giftBaseNo").getAsString())
                .get("staticIcon").getAsString()), "/gift/gift/sendFreeGift");
        view((r, me) -> {
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : target(r, "anchorId", "customerId").wall.entrySet()) {
                if (e.getKey().startsWith("live:")) {
                    JsonObject g = gift(e.getKey().substring(5));
                    list.add(o("giftBaseNo", g.get("giftBaseNo").getAsString(), "giftName", g.get("giftName").getAsString(),
                            "staticIcon", g.get("staticIcon").getAsString(), "dynamicIcon", g.get("dynamicIcon").getAsString(), "totalNum", e.getValue()));
                }
            }
            return list;
        }, "/gift/gift/personalGiftList");
        view((r, me) -> balloon(room(r), me), "/gift/gift/fullBall5MinGetPopularityRatio", "/gift/optgift/queryBalloonInfo");
        // a tap on the balloon sends the anchor one of the user's free gifts, if he holds one
        op((r, me) -> {
            Room rm = room(r);
            String no = seed.getAsJsonObject("freeGift").get("giftBaseNo").getAsString();
            boolean sent = freeGifts(me, 0) > 0;
            if (sent) {
                send(o("roomId", rm.id(), "giftBaseNo", no, "giftNum", "1", "anchorId", rm.owner()), me);
            }
            JsonObject b = balloon(rm, me);
            b.addProperty("success", sent);
            b.addProperty("giftIcon", sent ? gift(no).get("staticIcon").getAsString() : "");
            return b;
        }, "/gift/gift/customerToQueryBalloonInfo");

        route("GET /vcmedal/noble/nobleResource", r -> seed.get("noble"));
        view((r, me) -> o(), "/vcmedal/noble/nobleWearInfoV2");
        op((r, me) -> {
            JsonArray medals = new JsonArray();
            for (JsonElement m : seed.getAsJsonArray("medals")) {
                JsonObject x = m.getAsJsonObject().deepCopy();
                x.addProperty("isWear", x.get("medalId").getAsString().equals(prefs(me).get("medalId").getAsString()));
                // 2: the medal of the room's anchor, 1: another anchor's
                x.addProperty("code", x.get("anchorCustomerId").getAsString().equals(r.s("anchorCustomerId")) ? 2 : 1);
                JsonObject anchor = s.user(x.get("anchorCustomerId").getAsString()).info;
                x.add("anchorNickname", anchor.get("nickname"));
                x.add("anchorAvatar", anchor.get("userAvatar"));
                // the intimacy of the medal: all, the next level's and today's
                JsonObject in = intimacy(me, x);
                x.addProperty("intimacyValue", String.valueOf(in.get("value").getAsInt()));
                x.addProperty("currentLevelIntimacyValue", String.valueOf(level(in) * MEDAL_LEVEL));
                x.addProperty("todayIntimacyValue", String.valueOf(today(in)));
                medals.add(x);
            }
            return o("list", medals);
        }, "/vcmedal/medal/getMedalInfos");
        op((r, me) -> {
            JsonObject p = prefs(me);
            for (String k : new String[]{"medalId", "autoWear", "bubbleColor"}) {
                if (r.s(k) != null) {
                    p.addProperty(k, r.s(k));
                }
            }
            // the medal of an anchor is worn (wearFlag 1) or taken off (0)
            for (JsonElement m : r.s("wearFlag") == null ? new JsonArray() : seed.getAsJsonArray("medals")) {
                if (m.getAsJsonObject().get("anchorCustomerId").getAsString().equals(r.s("anchorCustomerId"))) {
                    p.addProperty("medalId", "1".equals(r.s("wearFlag")) ? m.getAsJsonObject().get("medalId").getAsString() : "");
                }
            }
            // set as 0 plain, 1 fan bubble; read back (bubbleModel) as 1 plain, 2 fan bubble
            if (r.s("bubbleModel") != null) {
                p.addProperty("bubbleModel", String.valueOf(r.i("bubbleModel", 0) + 1));
            }
            // the choices as kept: an empty answer is a failure to the app
            return p;
        }, "/vcmedal/medal/wearMedal", "/vcmedal/medal/setAutoWear", "/vcmedal/medal/setBubbleInfo");
        op((r, me) -> {
            JsonObject p = prefs(me), o = o("medalCount", seed.getAsJsonArray("medals").size(), "autoWear", "true".equals(p.get("autoWear").getAsString())
                    || "1".equals(p.get("autoWear").getAsString()), "bubbleModel", p.get("bubbleModel").getAsInt(), "bubbleColor", p.get("bubbleColor").getAsInt());
            for (JsonElement m : seed.getAsJsonArray("medals")) {
                if (m.getAsJsonObject().get("medalId").getAsString().equals(p.get("medalId").getAsString())) {
                    m.getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                    o.addProperty("isWear", true);
                    o.addProperty("level", level(intimacy(me, m.getAsJsonObject())));
                }
                // the fan bubble colours that the medal of the room's anchor has unlocked: one a level
                if (m.getAsJsonObject().get("anchorCustomerId").getAsString().equals(r.s("anchorCustomerId"))) {
                    o.addProperty("bubbleCanUseCount", level(intimacy(me, m.getAsJsonObject())));
                }
            }
            return o;
        }, "/vcmedal/medal/currentWearMedalInfo");
        view((r, me) -> o("status", 0), "/vcmedal/medal/firstEnterRoomTooltip");
    }

    /** A user's medal and bubble choices. */
    JsonObject prefs(Store.Account me) {
        return prefs.computeIfAbsent(me.code(), k -> o("medalId", "", "autoWear", "0", "bubbleModel", "0", "bubbleColor", "0", "eggSwitch", 1));
    }

    /** Gives the user n more of the free gift; the number of it that he then holds. */
    int freeGifts(Store.Account me, int n) {
        return props.computeIfAbsent(me.code(), k -> new HashMap<>()).merge(seed.getAsJsonObject("freeGift").get("giftBaseNo").getAsString(), n, Integer::sum);
    }

    /** The room's balloon: the coins of the gifts sent in it fill it, BALLOON of them to the full; then it is recommended 300 s. */
    JsonObject balloon(Room rm, Store.Account me) {
        int percent = (int) Math.min(100, rm.info.get("hotValue").getAsLong() * 100 / BALLOON);
        return o("type", 204, "timestamp", System.currentTimeMillis(), "percentage", String.valueOf(percent), "countdown", percent < 100 ? 0 : 300,
                "recommendTime", percent < 100 ? 0 : 300, "num", me == null ? 0 : freeGifts(me, 0));
    }

    static final int BALLOON = 1000;

    // ---- wallet

    private void wallet() {
        op((r, me) -> balance(target(r, "customerId")), "/alipay/queryAccount");
        op((r, me) -> {
            int amount = r.i("amount", 0);
            if (amount <= 0) {
                throw fail("金额错误");
            }
            String type = r.s("payType") == null ? "1" : r.s("payType");
            JsonObject order = o("orderNo", "R" + s.newId(), "customerId", me.code(), "amount", amount, "payType", type, "paid", false);
            orders.add(order);
            String no = order.get("orderNo").getAsString();
            return "2".equals(type) ? o("appId", "YOUR_WECHAT_APP_ID", "partnerId", "stand-in", "prepayId", no, "packageValue", "Sign=WXPay",
                    "nonceStr", no, "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", no)
                    : "out_trade_no=" + no + "&total_amount=" + amount + "&subject=recharge";
        }, "/alipay/recharge");
        op((r, me) -> {
            int amount = r.i("amount", 0);
            String c = me.code();
            if ("66".equals(r.s("type"))) {
                if (amount <= 0 || num(income, c) < amount) {
                    throw fail("分贝不足");
                }
                income.merge(c, -amount, Integer::sum);
                red.merge(c, amount, Integer::sum); // decibels become red notes ("兑换红音符")
            } else {
                if (amount <= 0 || me.balance < amount) {
                    throw fail("音符不足");
                }
                me.balance -= amount;
                red.merge(c, amount, Integer::sum);
            }
            return "";
        }, "/account/accountConvert");
    }

    // ---- the activity server: eggs, first recharge, tasks

    private void activity() {
        String e = "/liveBreakEgg/";
        int price = seed.get("hammerPrice").getAsInt();
        op((r, me) -> o("count", num(hammers, me.code()), "price", price), e + "qryHammer");
        op((r, me) -> {
            int n = r.i("num", r.i("count", 1));
            try {
                pay(me, n * price);
            } catch (Fail f) {
                throw new Fail("100", f.getMessage()); // the buying page sends the user to recharge on 100
            }
            hammers.merge(me.code(), n, Integer::sum);
            return o("count", num(hammers, me.code())); // the page's callback takes no empty answer
        }, e + "change");
        op((r, me) -> {
            int n = r.i("num", r.i("count", 1));
            if (n < 1 || num(hammers, me.code()) < n) {
                throw fail("锤子不足");
            }
            hammers.merge(me.code(), -n, Integer::sum);
            JsonArray won = new JsonArray();
            for (int i = 0; i < n; i++) {
                JsonObject prize = draw();
                int amount = prize.get("amount").getAsInt();
                if (prize.has("giftBaseNo")) {
                    props.computeIfAbsent(me.code(), k -> new HashMap<>()).merge(prize.get("giftBaseNo").getAsString(), prize.get("num").getAsInt(), Integer::sum);
                } else {
                    red.merge(me.code(), amount, Integer::sum);
                }
                JsonObject b = prize.deepCopy();
                b.addProperty("customerId", me.code());
                b.addProperty("nickName", me.get("nickname"));
                b.addProperty("headPortraitUrl", me.get("userAvatar"));
                b.addProperty("createTime", System.currentTimeMillis());
                bonuses.add(0, b);
                won.add(prize);
            }
            JsonObject o = o("count", num(hammers, me.code()));
            o.add("gifts", won);
            return o;
        }, e + "break");
        route("POST " + e + "qryPoolGift", r -> seed.get("eggPool"));
        op((r, me) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject b : bonuses) {
                if (b.get("customerId").getAsString().equals(me.code())) {
                    mine.add(b);
                }
            }
            return slice(mine, r.i("pageIndex", 1) - 1, r.i("pageSize", 20)); // the activity server counts pages from 1
        }, e + "qryMyBonus");
        route("POST " + e + "qryRollMsg", r -> bonuses.subList(0, Math.min(20, bonuses.size())));
        route("POST " + e + "qryBoard", r -> {
            Map<String, JsonObject> board = new LinkedHashMap<>();
            String today = Store.day();
            for (JsonObject b : bonuses) {
                if (Store.time(b.get("createTime").getAsLong()).startsWith(today)) {
                    JsonObject row = board.computeIfAbsent(b.get("customerId").getAsString(), k -> o("nickName", b.get("nickName").getAsString(),
                            "headPortraitUrl", b.get("headPortraitUrl").getAsString(), "amount", 0.0));
                    row.addProperty("amount", row.get("amount").getAsDouble() + b.get("amount").getAsDouble());
                }
            }
            List<JsonObject> rows = new ArrayList<>(board.values());
            rows.sort((a, b) -> Double.compare(b.get("amount").getAsDouble(), a.get("amount").getAsDouble()));
            JsonObject o = new JsonObject();
            o.add("todayBoard", GSON.toJsonTree(rows));
            o.add("yesterdayBoard", new JsonArray());
            return o;
        });
        op((r, me) -> o("status", prefs(me).get("eggSwitch").getAsInt()), e + "showSwitchOper");
        op((r, me) -> {
            prefs(me).addProperty("eggSwitch", r.i("type", 1) == 1 ? 2 : 1); // type 1 turns it on; status 2 is on, 1 off
            return o("status", prefs(me).get("eggSwitch").getAsInt());
        }, e + "switchOper");
        view((r, me) -> o("status", 1), e + "qryJumpStatus", "/task/existConf");
        op((r, me) -> {
            for (JsonObject order : orders) {
                if (order.get("customerId").getAsString().equals(me.code()) && order.get("paid").getAsBoolean()) {
                    return o("status", "0");
                }
            }
            return o("status", "1");
        }, "/firstCharge/display");
        route("POST /firstCharge/qryLevelBonus", r -> seed.get("firstCharge"));

        op((r, me) -> taskList(me), "/task/qryList");
        op((r, me) -> {
            for (JsonObject t : taskList(me)) {
                if (t.get("state").getAsInt() == 1) {
                    return o("status", 1);
                }
            }
            return o("status", 0);
        }, "/task/redPoint", "/task/isDisplayNew");
        op((r, me) -> {
            for (JsonObject t : taskList(me)) {
                if (t.get("taskId").getAsString().equals(r.s("taskId"))) {
                    if (t.get("state").getAsInt() != 1) {
                        throw fail("任务未完成");
                    }
                    me.tasksDone.add("live:" + r.s("taskId"));
                    red.merge(me.code(), t.get("bonusCount").getAsInt(), Integer::sum);
                    // the claimed task, which the app marks as claimed
                    return r.s("taskId");
                }
            }
            throw fail("任务不存在");
        }, "/task/getBonus");
    }

    /** A prize drawn from the egg pool by weight. */
    private JsonObject draw() {
        int total = 0;
        for (JsonElement p : seed.getAsJsonArray("eggPool")) {
            total += p.getAsJsonObject().get("weight").getAsInt();
        }
        int pick = s.random.nextInt(total);
        for (JsonElement p : seed.getAsJsonArray("eggPool")) {
            pick -= p.getAsJsonObject().get("weight").getAsInt();
            if (pick < 0) {
                return p.getAsJsonObject();
            }
        }
        throw new IllegalStateException();
    }

    /** The tasks with the user's progress: state 0 running, 1 done and not claimed, 2 claimed. */
    private List<JsonObject> taskList(Store.Account me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            int done = Math.min(num(tasks.getOrDefault(me.code(), new HashMap<>()), t.get("taskId").getAsString()), t.get("totalCount").getAsInt());
            t.addProperty("finishedCount", done);
            t.addProperty("state", me.tasksDone.contains("live:" + t.get("taskId").getAsString()) ? 2 : done >= t.get("totalCount").getAsInt() ? 1 : 0);
            list.add(t);
        }
        return list;
    }
}
