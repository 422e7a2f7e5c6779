// Stand-in for the live backend's party (multi-seat voice) rooms, a part of the backend stand-in (BackendServer).
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;

import static backend.BackendServer.GSON;
import static backend.BackendServer.route;
import static backend.LiveHandlers.fail;
import static backend.LiveHandlers.o;

/**
 * Stand-in for the live backend's party (multi-seat voice) rooms: the password check, join and leave, settings,
 * the seats (1 is the host's, 2..9 the guests'; micState 0 free, 1 taken, 2 locked) with the wait queue, the
 * heart-party rounds and choices, love values, seat earnings, and the management lists that live rooms share.
 */
final class PartyHandlers {
    private static final String C = "/live/chat/";
    private final LiveHandlers l;

    private PartyHandlers(LiveHandlers l) {
        this.l = l;
    }

    static void install(LiveHandlers l) {
        PartyHandlers p = new PartyHandlers(l);
        p.rooms();
        p.seats();
        p.manage();
    }

    private void rooms() {
        l.op((r, me) -> {
            LiveHandlers.Room rm = l.admit(r, me);
            String pw = rm.info.get("password").getAsString();
            boolean open = pw.isEmpty() || pw.equals(r.s("password")) || rm.manageLevel(me.code()) > 0 || rm.online.contains(me.code());
            return o("checkStatus", open ? "1" : "0");
        }, C + "auth/check");
        l.op((r, me) -> {
            LiveHandlers.Room rm = l.admit(r, me);
            JsonObject o = l.join(rm, me);
            o.addProperty("chatRoomId", rm.id());
            o.addProperty("agoraUserId", Integer.parseInt(me.code()));
            o.addProperty("cover", rm.info.get("imgUrl").getAsString());
            o.addProperty("chatTypeId", rm.info.get("liveTypeId").getAsString());
            o.addProperty("banMicState", rm.has("banMic", me.code()) ? 1 : 0);
            o.addProperty("chatState", 1);
            o.addProperty("waitQueueNum", String.valueOf(rm.wait.size()));
            o.addProperty("volumn", rm.online.size());
            return o;
        }, C + "join");
        l.op((r, me) -> {
            l.enter(l.room(r), me.code(), false);
            return "";
        }, C + "leave");
        l.view((r, me) -> {
            JsonObject o = l.item(l.room(r));
            o.addProperty("roomAppId", o.get("customerId").getAsString());
            o.addProperty("signName", l.s.user(o.get("customerId").getAsString()).get("autograph"));
            o.addProperty("isCollect", l.collects.getOrDefault(LiveHandlers.code(me), new HashSet<>()).contains(r.s("roomId")) ? 1 : 0);
            return o;
        }, C + "roomDetail");
        l.view((r, me) -> {
            LiveHandlers.Room rm = l.room(r);
            JsonObject o = rm.info.deepCopy();
            o.addProperty("lockState", rm.info.get("password").getAsString().isEmpty() ? "0" : "1");
            o.addProperty("chatRoomNo", rm.id());
            o.addProperty("checkStatus", "1");
            o.addProperty("palModeFlag", rm.info.get("linkMicMode").getAsInt() == 1);
            return o;
        }, C + "setting/get");
        l.op((r, me) -> {
            LiveHandlers.Room rm = manager(r, me);
            for (String k : new String[]{"roomTitle", "roomNotice", "roomNoticeTitle", "micMode", "linkMicMode", "imgUrl"}) {
                if (r.s(k) != null) {
                    rm.info.addProperty(k, r.s(k));
                }
            }
            if (r.s("lockState") != null) {
                rm.info.addProperty("password", "1".equals(r.s("lockState")) ? String.valueOf(r.s("password")) : "");
            }
            return o("code", "0");
        }, C + "setting/save", C + "setting/uploadCover");
        l.view((r, me) -> {
            LiveHandlers.Room rm = l.room(r);
            return o("bgUrl", rm.info.get("bgUrl").getAsString(), "bgUrlSvga", "");
        }, C + "scene/queryRoomBackground/v2");
        route("POST " + C + "emoji/queryEmojis", r -> l.seed.get("emojis"));
        route("POST " + C + "emoji/drawReversalEmojiResult", r -> o("roll", 1 + l.s.random.nextInt(6)));
        route("POST " + C + "emoji/syncEmojiPlayProgress", r -> true);
        l.view((r, me) -> {
            LiveHandlers.Room rm = l.room(r);
            JsonArray list = new JsonArray();
            String ids = r.s("customerIds") == null ? "" : r.s("customerIds");
            for (String id : ids.split(",")) {
                if (!id.isEmpty()) {
                    list.add(o("customerId", id, "value", rm.love.getOrDefault(id, 0L)));
                }
            }
            JsonObject o = o("requestTime", System.currentTimeMillis());
            o.add("listlv", list);
            return o;
        }, "/gift/love/getLoveValue");
        l.op((r, me) -> {
            LiveHandlers.Room rm = manager(r, me);
            rm.info.addProperty("loveValueSwitch", "true".equals(r.s("loveValueSwitch")) || "1".equals(r.s("loveValueSwitch")));
            if (!rm.info.get("loveValueSwitch").getAsBoolean()) {
                rm.love.clear();
            }
            return o("sendACloudMessageTimestamp", String.valueOf(System.currentTimeMillis()));
        }, C + "love-value-switch");
        l.view((r, me) -> {
            LiveHandlers.Room rm = l.room(r);
            JsonArray list = new JsonArray();
            for (JsonObject e : rm.earnings) {
                if (e.get("customerId").getAsString().equals(r.s("customerId") != null ? r.s("customerId") : LiveHandlers.code(me))) {
                    list.add(e);
                }
            }
            JsonObject o = o("loveValueIcon", l.seed.get("loveValueIcon").getAsString(), "decibelIcon", l.seed.get("decibelIcon").getAsString());
            o.add("giftIncomeList", list);
            return o;
        }, C + "mic/earningsList", C + "giftincome");
    }

    /** The room, when the caller manages it. */
    private LiveHandlers.Room manager(Req r, Store.Account me) throws Fail {
        LiveHandlers.Room rm = l.room(r);
        if (rm.manageLevel(me.code()) == 0) {
            throw fail("没有权限");
        }
        return rm;
    }

    /** One seat as CRMicListBean/MicUpdateAfterBean. */
    private JsonObject seat(LiveHandlers.Room rm, int n) {
        String u = rm.seats[n];
        JsonObject o = u == null ? o("agoraUserId", 0) : l.card(l.s.user(u), null, rm);
        o.addProperty("number", n);
        o.addProperty("position", n);
        o.addProperty("micState", u != null ? 1 : rm.locked.contains(n) ? 2 : 0);
        o.addProperty("micSwitch", u != null && rm.has("mute", u) ? 0 : 1);
        o.addProperty("banMicState", u != null && rm.has("banMic", u) ? 1 : 0);
        o.addProperty("hasHost", n == 1);
        o.addProperty("volume", 0);
        o.addProperty("loveValue", u == null ? 0 : rm.love.getOrDefault(u, 0L));
        o.addProperty("timestamp", System.currentTimeMillis());
        return o;
    }

    /** Seats a user on the seat asked for, else the first free guest seat (the host seat is the managers'). */
    private int sit(LiveHandlers.Room rm, String user, int n) throws Fail {
        if (n == 0) {
            for (int i = 2; i < rm.seats.length && n == 0; i++) {
                n = rm.seats[i] == null && !rm.locked.contains(i) ? i : 0;
            }
        }
        if (n < 1 || n >= rm.seats.length || rm.seats[n] != null && !user.equals(rm.seats[n]) || rm.locked.contains(n) || n == 1 && rm.manageLevel(user) == 0) {
            throw fail("麦位不可用");
        }
        int old = rm.seatOf(user);
        if (old > 0) {
            rm.seats[old] = null;
        }
        rm.seats[n] = user;
        rm.wait.remove(user);
        return n;
    }

    private void seats() {
        l.view((r, me) -> {
            LiveHandlers.Room rm = l.room(r);
            JsonArray list = new JsonArray();
            for (int n = 1; n < rm.seats.length; n++) {
                list.add(seat(rm, n));
            }
            JsonObject o = o("timestamp", System.currentTimeMillis());
            o.add("micList", list);
            return o;
        }, C + "mic/list/optimize");
        l.view((r, me) -> {
            LiveHandlers.Room rm = l.room(r);
            int free = 0;
            for (int n = 2; n < rm.seats.length; n++) {
                free += rm.seats[n] == null && !rm.locked.contains(n) ? 1 : 0;
            }
            JsonObject o = o("count", rm.wait.size(), "micFree", free, "micFreeMan", free, "micFreeWoMan", free, "number", rm.seatOf(LiveHandlers.code(me)),
                    "index", rm.wait.indexOf(LiveHandlers.code(me)) + 1, "inQueue", rm.wait.contains(LiveHandlers.code(me)) ? 1 : 0, "step", 0,
                    "loginManageLevel", rm.manageLevel(LiveHandlers.code(me)), "linkMicMode", rm.info.get("linkMicMode").getAsInt());
            o.add("waitList", GSON.toJsonTree(l.cards(rm.wait, me, rm)));
            return o;
        }, C + "wait/list");
        l.op((r, me) -> {
            LiveHandlers.Room rm = l.room(r);
            String u = me.code();
            int type = r.i("type", 0), n = rm.seatOf(u);
            if (type == 1 || type == 3 && rm.info.get("micMode").getAsInt() == 0) {
                if (rm.has("banMic", u)) {
                    throw fail("你已被禁麦");
                }
                n = sit(rm, u, r.i("number", 0));
            } else if (type == 3 && !rm.wait.contains(u) && n == 0) {
                rm.wait.add(u);
            } else if (type == 4) {
                rm.wait.remove(u);
            } else if (type == 2 && n > 0) {
                rm.seats[n] = null;
                n = 0;
            } else if (type == 5 || type == 6) {
                if (type == 6) {
                    rm.flag("mute").put(u, "1");
                } else {
                    rm.flag("mute").remove(u);
                }
            }
            return n > 0 ? seat(rm, n) : o("number", 0, "timestamp", System.currentTimeMillis());
        }, C + "mic/user/operate", C + "pal/mic/user/operate");
        l.op((r, me) -> {
            LiveHandlers.Room rm = manager(r, me);
            int type = r.i("type", 0), n = r.i("number", 0);
            String u = l.s.user(r.s("customerId")) == null ? null : r.s("customerId");
            if (type == 5 || type == 6) {
                if (type == 5) {
                    rm.locked.add(n);
                } else {
                    rm.locked.remove(n);
                }
                return seat(rm, n);
            }
            if (u == null) {
                throw fail("用户不存在");
            }
            if (type == 1 || type == 7) {
                n = sit(rm, u, n);
            } else if (type == 2 && rm.seatOf(u) > 0) {
                rm.seats[rm.seatOf(u)] = null;
            } else if (type == 3 || type == 4) {
                if (type == 3) {
                    rm.flag("banMic").put(u, "1");
                } else {
                    rm.flag("banMic").remove(u);
                }
            }
            return rm.seatOf(u) > 0 ? seat(rm, rm.seatOf(u)) : o("number", 0, "customerId", u, "timestamp", System.currentTimeMillis());
        }, C + "mic/host/operate", C + "pal/mic/host/operate");
        l.op((r, me) -> {
            manager(r, me).wait.remove(r.s("customerId"));
            return "";
        }, C + "mic/queue/remove");
        l.op((r, me) -> {
            manager(r, me).wait.clear();
            return "";
        }, C + "mic/queue/clear");
        l.view((r, me) -> o("timestamp", System.currentTimeMillis()), C + "mic/heart");

        // the heart party: stages 1 guests sit, 2 introduce, 3 choose, 4 results (round holds stage - 1); palNext moves on
        l.op((r, me) -> {
            LiveHandlers.Room rm = manager(r, me);
            rm.round = (rm.round + 1) % 4;
            if (rm.round == 0) {
                rm.flag("choice").clear();
            }
            return o("round", rm.round + 1);
        }, C + "pal/next");
        l.op((r, me) -> {
            LiveHandlers.Room rm = l.room(r);
            if (rm.round != 2 || rm.seatOf(me.code()) == 0) {
                throw fail("现在不能选择");
            }
            rm.flag("choice").put(me.code(), r.need("chooseCustomerId"));
            return o("timestamp", System.currentTimeMillis());
        }, C + "pal/choose");
        l.view((r, me) -> {
            LiveHandlers.Room rm = l.room(r);
            JsonArray data = new JsonArray();
            for (int n = 2; n < rm.seats.length; n++) {
                String u = rm.seats[n], c = u == null ? null : rm.flag("choice").get(u);
                if (u != null) {
                    int cn = c == null ? 0 : rm.seatOf(c);
                    data.add(o("customerId", u, "sex", l.s.user(u).info.get("gender").getAsInt(), "seatNo", n, "micNo", n,
                            "chooseCustomerId", c == null ? "0" : c, "chooseSeatNo", cn, "chooseMicNo", cn,
                            "chooseState", c != null && u.equals(rm.flag("choice").get(c)) ? 2 : c != null ? 1 : 0));
                }
            }
            JsonObject o = o("round", rm.round + 1);
            o.add("data", data);
            return o;
        }, C + "pal/query", C + "pal/choose/query");
    }

    /** A management flag set on a user (any state but "0") or taken off; the caller must manage the room. */
    private void flag(String flag, String stateKey, String... paths) {
        l.op((r, me) -> {
            LiveHandlers.Room rm = manager(r, me);
            Store.Account u = l.target(r, "viewCustomerId", "customerId");
            if (rm.manageLevel(u.code()) == 5) {
                throw fail("不能操作房主");
            }
            if ("0".equals(r.s(stateKey))) {
                rm.flag(flag).remove(u.code());
            } else {
                rm.flag(flag).put(u.code(), String.valueOf(r.s("minute")));
                if (!flag.equals("manager") && !flag.equals("ban")) {
                    l.enter(rm, u.code(), false);
                }
            }
            return "";
        }, paths);
    }

    private void manage() {
        flag("manager", "state", "/live/room/manager");
        flag("ban", "state", "/live/room/banChat");
        flag("black", "type", C + "black");
        flag("kick", "type", C + "kick");
        String[][] lists = {{"manager", "/live/room/managerList"}, {"ban", "/live/room/banList"}, {"black", C + "black/list"}, {"kick", C + "kick/list"}};
        for (String[] f : lists) {
            l.view((r, me) -> {
                LiveHandlers.Room rm = l.room(r);
                List<JsonObject> cards = l.cards(rm.flag(f[0]).keySet(), me, rm);
                for (JsonObject c : cards) {
                    c.addProperty("canRelease", rm.manageLevel(LiveHandlers.code(me)) > 0);
                    c.addProperty("timeRange", rm.flag(f[0]).get(c.get("uid").getAsString()));
                }
                return LiveHandlers.page(r, cards);
            }, f[1]);
        }
    }
}
