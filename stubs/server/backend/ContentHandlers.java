// Stand-in for the gateway's content service (/getcontent), a part of the backend stand-in (BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import static backend.BackendServer.FAIL;
import static backend.BackendServer.route;

/**
 * Stand-in for the gateway's content service (/getcontent, and /getuser/v1/tacit/log): topics, moments with likes
 * and comments, content reports, the user declaration, voice cards (lyric cards, lead-sings and follow-sings),
 * quizzes with the tacit wall, and wishes; seeded by seed.json's "content", whose recordings are silent WAVs
 * (/audio/N.wav). Likes and comments leave interactive messages (msgType 3 moment like, 4 comment, 6 declaration like).
 */
final class ContentHandlers {
    private static final String C = "/getcontent/v1/";
    private static final String SONG = "1001";
    private final Store s;
    private final JsonObject seed;
    private final List<JsonObject> topics = new ArrayList<>(), moments = new ArrayList<>(), comments = new ArrayList<>(),
            cards = new ArrayList<>(), uploads = new ArrayList<>(), leads = new ArrayList<>(), follows = new ArrayList<>(),
            exams = new ArrayList<>(), results = new ArrayList<>(), wishes = new ArrayList<>(), fulfils = new ArrayList<>();
    private final Map<String, JsonObject> declarations = new HashMap<>();
    /** A moment code or a declaration's userCode to who liked it; a user to whom he greeted from the tacit wall. */
    private final Map<String, Set<String>> likes = new HashMap<>(), greeted = new HashMap<>();
    /** A user and a day to the wishes he released that day. */
    private final Map<String, Integer> released = new HashMap<>();

    private ContentHandlers(Store s) {
        this.s = s;
        seed = s.seed.getAsJsonObject("content");
        load("topics", topics);
        load("moments", moments);
        load("cards", cards);
        load("leads", leads);
        load("exams", exams);
        load("wishes", wishes);
        Comparator<JsonObject> newest = Comparator.comparingLong((JsonObject m) -> -m.get("createTime").getAsLong());
        moments.sort(newest);
        leads.sort(newest);
        wishes.sort(newest);
        for (JsonElement e : seed.getAsJsonArray("examResults")) {
            JsonObject o = e.getAsJsonObject();
            result(str(o, "userCode"), find(exams, "examineCode", str(o, "examineCode")), str(o, "result"));
        }
    }

    static void install(Store s) {
        ContentHandlers c = new ContentHandlers(s);
        c.topicsAndMoments();
        c.declaration();
        c.voice();
        c.quizzes();
        c.wishing();
    }

    /** Copies a seed list; an item's hoursAgo becomes its createTime. */
    private void load(String key, List<JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonElement ago = o.remove("hoursAgo");
            if (ago != null) {
                o.addProperty("createTime", System.currentTimeMillis() - ago.getAsLong() * 3600000L);
            }
            into.add(o);
        }
    }

    private void topicsAndMoments() {
        route("GET /getcontent/v2/topicInfo/list", r -> topicList());
        route("POST " + C + "topicInfo/list", r -> Store.page(topicList(), r.i("pageNo", 1), r.i("pageSize", 20)));
        route("GET /getcontent/v2/topicInfo/count/{topicCode}", r -> inTopic(r.param(1)));
        route("POST " + C + "topicInfo/addTopicInfo", r -> {
            r.me();
            String name = UserHandlers.checked(s, true, r.need("topicName"));
            JsonObject t = find(topics, "topicName", name);
            if (t == null) {
                t = new JsonObject();
                t.addProperty("topicCode", s.newId());
                t.addProperty("topicName", name);
                t.addProperty("topicDesc", UserHandlers.checked(s, true, r.s("topicDesc")));
                t.addProperty("isRecommend", "0");
                topics.add(t);
            }
            return t;
        });

        route("POST " + C + "moment/square", r -> {
            Store.Account me = r.me();
            boolean followed = r.i("enterType", 1) == 2;
            return feed(r, me, m -> visibleTo(m, me) && (!followed || me.follows.containsKey(str(m, "userCode"))), null);
        });
        route("POST " + C + "moment/user", r -> {
            String user = r.named("userCode").code();
            String topic = r.s("topicCode");
            return feed(r, r.me(), m -> user.equals(str(m, "userCode")) && (topic == null || topic.isEmpty() || inTopic(m, topic)), null);
        });
        route("POST " + C + "moment/topic", r -> {
            Store.Account me = r.me();
            String topic = r.need("topicCode");
            Comparator<JsonObject> hot = r.i("recommend", 2) == 1
                    ? Comparator.comparingInt((JsonObject v) -> -v.get("giveUpNum").getAsInt() - v.get("commentNum").getAsInt()) : null;
            return feed(r, me, m -> visibleTo(m, me) && inTopic(m, topic), hot);
        });
        route("POST " + C + "moment/addMoment", r -> {
            Store.Account me = r.me();
            JsonObject m = new JsonObject();
            m.addProperty("momentCode", s.newId());
            m.addProperty("userCode", me.code());
            m.addProperty("momentBody", UserHandlers.checked(s, true, r.s("momentBody")));
            m.addProperty("momentType", r.i("momentType", 1));
            m.addProperty("visibility", r.i("visibility", 1));
            m.addProperty("duration", r.s("duration"));
            m.add("momentAnnex", list(r.s("momentAnnex")));
            m.add("topicCodes", list(r.s("topicCodes")));
            post(m);
            return null;
        });
        route("POST " + C + "moment/deleteMoment", r -> {
            JsonObject m = mine(moments, "momentCode", r.need("momentCode"), "userCode", r.me());
            moments.remove(m);
            comments.removeIf(c -> str(c, "momentCode").equals(str(m, "momentCode")));
            return null;
        });
        route("GET " + C + "moment/detail/{code}", r -> moment(must(find(moments, "momentCode", r.param(1))), r.me()));
        route("GET " + C + "moment/exist/{code}", r -> find(moments, "momentCode", r.param(1)) != null);
        route("POST " + C + "giveUpInfo/giveUp", r -> {
            Store.Account me = r.me();
            JsonObject m = must(find(moments, "momentCode", r.need("momentCode")));
            if (r.i("giveUpType", 0) != 0) {
                likers(str(m, "momentCode")).remove(me.code());
            } else if (likers(str(m, "momentCode")).add(me.code())) {
                notice(str(m, "userCode"), me, 3, "", gist(m), str(m, "momentCode"));
            }
            return null;
        });
        route("POST " + C + "momentComment/list", r -> {
            String code = r.need("momentCode");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : comments) {
                if (str(c, "momentCode").equals(code)) {
                    JsonObject v = c.deepCopy();
                    Store.Account a = s.user(str(c, "userCode"));
                    Store.Account to = s.user(str(c, "replyToUserCode"));
                    v.addProperty("nickName", a == null ? "" : a.get("nickname"));
                    v.addProperty("avatar", a == null ? "" : a.get("userAvatar"));
                    v.addProperty("userSex", a == null ? "" : a.get("gender"));
                    v.addProperty("replyToNickName", to == null ? "" : to.get("nickname"));
                    list.add(0, v);
                }
            }
            return Store.page(list, r.i("pageNo", 1), r.i("pageSize", 20));
        });
        route("POST " + C + "momentComment/addComment", r -> {
            Store.Account me = r.me();
            JsonObject m = must(find(moments, "momentCode", r.need("momentCode")));
            JsonObject c = new JsonObject();
            c.addProperty("momentCode", str(m, "momentCode"));
            c.addProperty("userCode", me.code());
            c.addProperty("commentBody", UserHandlers.checked(s, true, r.need("commentBody")));
            c.addProperty("replyToUserCode", r.s("replyToUserCode"));
            c.addProperty("commentTime", System.currentTimeMillis());
            comments.add(c);
            String to = r.s("replyToUserCode");
            notice(to == null || to.isEmpty() ? str(m, "userCode") : to, me, 4, str(c, "commentBody"), gist(m), str(m, "momentCode"));
            return null;
        });
        route("GET " + C + "reportInfo/getReportReason", r -> s.seed.getAsJsonObject("live").get("reportReasons"));
        route("POST " + C + "reportInfo/report", r -> {
            r.me();
            s.reports.merge(r.path, 1, Integer::sum);
            return null;
        });
    }

    private void declaration() {
        route("GET " + C + "user_declaration/{userCode}", r -> {
            JsonObject d = declarations.get(r.param(1));
            if (d == null) {
                return null;
            }
            JsonObject v = d.deepCopy();
            v.addProperty("isLike", likers(r.param(1)).contains(r.me().code()));
            v.addProperty("likeCount", likers(r.param(1)).size());
            return v;
        });
        route("POST " + C + "user_declaration/add_update", r -> {
            Store.Account me = r.me();
            JsonObject o = new JsonObject();
            String word = s.sensitive(r.s("declaration"));
            o.addProperty("status", word == null ? 0 : 2);
            o.addProperty("toast", word == null ? "" : "内容包含敏感词，请修改");
            if (word == null) {
                JsonObject d = new JsonObject();
                d.addProperty("status", 1);
                d.addProperty("userCode", me.code());
                d.addProperty("declaration", r.s("declaration"));
                d.addProperty("voiceUrl", r.s("voiceUrl"));
                d.addProperty("voiceDuration", r.i("voiceDuration", 0));
                d.addProperty("createTime", System.currentTimeMillis());
                declarations.put(me.code(), d);
                me.info.addProperty("declaration", r.s("declaration"));
                me.info.addProperty("declarationVoiceUrl", r.s("voiceUrl"));
                me.info.addProperty("declarationVoiceDuration", r.i("voiceDuration", 0));
            }
            return o;
        });
        route("POST " + C + "user_declaration/like", r -> {
            Store.Account me = r.me();
            String owner = s.need(r.need("userCode")).code();
            Set<String> liked = likers(owner);
            boolean like = liked.add(me.code());
            if (like) {
                JsonObject d = declarations.get(owner);
                JsonObject about = new JsonObject();
                about.addProperty("type", 1);
                about.addProperty("content", d == null ? "" : str(d, "declaration"));
                if (notice(owner, me, 6, "", about.toString(), owner)) {
                    s.messages.get(s.messages.size() - 1).addProperty("likeCount", liked.size());
                }
            } else {
                liked.remove(me.code());
            }
            s.need(owner).info.addProperty("declarationLikeCount", liked.size());
            JsonObject o = new JsonObject();
            o.addProperty("operation", like ? 1 : 0);
            return o;
        });
    }

    private void voice() {
        route("POST " + C + "voiceBatterApi/list", r -> {
            String singer = r.s("singer");
            String title = r.s("title");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : cards) {
                if (singer != null ? contains(c, "singer", singer) : contains(c, "title", title) || contains(c, "songName", title)) {
                    list.add(c);
                }
            }
            return Store.page(list, r.i("pageNo", 1), r.i("pageSize", 10));
        });
        route("GET " + C + "voiceBatterApi/random/love/5", r -> random(false));
        route("GET " + C + "voiceBatterApi/random/sing/5", r -> random(true));
        route("POST " + C + "voiceBatterApi/upload", r -> {
            JsonObject c = new JsonObject();
            c.addProperty("divCode", s.newId());
            c.addProperty("contentType", SONG);
            c.addProperty("publishUserCode", r.me().code());
            for (String f : Arrays.asList("singer", "songName", "currPart", "nextPart")) {
                c.addProperty(f, UserHandlers.checked(s, true, r.need(f)));
            }
            uploads.add(c);
            return null;
        });
        route("POST " + C + "voiceBatterApi/correct", r -> {
            JsonObject c = must(find(cards, "divCode", r.need("divCode")));
            c.addProperty("corrections", c.has("corrections") ? c.get("corrections").getAsInt() + 1 : 1);
            return null;
        });
        route("GET /audio/{seconds}\\.wav", r -> {
            int n = 8000 * Integer.parseInt(r.param(1));
            ByteBuffer wav = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
            Arrays.fill(wav.array(), 44, 44 + n, (byte) 128);
            return new BackendServer.Raw("audio/wav", wav.array());
        });
        route("GET " + C + "voiceHotApi/tagList", r -> seed.get("hotTags"));
        route("POST " + C + "voiceSingerApi/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("singers")) {
                if (contains(e.getAsJsonObject(), "name", r.s("name"))) {
                    list.add(e);
                }
            }
            return list;
        });

        route("POST " + C + "voiceLeadContentApi/save", r -> {
            Store.Account me = r.me();
            JsonObject card = must(find(cards, "divCode", r.need("voiceBatterCode")));
            JsonObject lead = new JsonObject();
            lead.addProperty("divCode", s.newId());
            lead.addProperty("voiceBatterCode", str(card, "divCode"));
            lead.addProperty("url", r.need("url"));
            lead.addProperty("duration", r.s("duration"));
            lead.addProperty("publishUserCode", me.code());
            lead.addProperty("userGender", r.s("userGender") == null ? me.get("gender") : r.s("userGender"));
            lead.addProperty("state", 1);
            lead.addProperty("createTime", System.currentTimeMillis());
            leads.add(0, lead);
            if (r.i("visibility", 1) == 2) {
                boolean song = SONG.equals(str(card, "contentType"));
                JsonObject m = new JsonObject();
                m.addProperty("momentCode", s.newId());
                m.addProperty("userCode", me.code());
                m.addProperty("momentBody", "");
                m.addProperty("momentType", song ? 4 : 5);
                m.addProperty("visibility", 2);
                m.addProperty("duration", r.s("duration"));
                m.addProperty("title", str(card, song ? "songName" : "title"));
                m.add("leadContentCode", lead.get("divCode"));
                m.add("voiceBatterCode", lead.get("voiceBatterCode"));
                m.add("momentAnnex", list(str(lead, "url")));
                m.add("topicCodes", new JsonArray());
                post(m);
            }
            return lead.get("divCode").getAsInt();
        });
        route("POST " + C + "voiceLeadContentApi/pull", r -> {
            Store.Account me = r.me();
            String gender = r.s("selectGender");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject lead : leads) {
                Store.Account a = s.user(str(lead, "publishUserCode"));
                boolean sung = false;
                for (JsonObject f : follows) {
                    sung |= str(f, "leadDivCode").equals(str(lead, "divCode")) && str(f, "publishUserCode").equals(me.code());
                }
                if (a != null && a != me && !sung && !me.blocks.containsKey(a.code()) && !a.blocks.containsKey(me.code())
                        && (gender == null || gender.isEmpty() || gender.equals(str(lead, "userGender")))) {
                    list.add(leadView(lead, me));
                }
            }
            Collections.shuffle(list, s.random);
            return list.subList(0, Math.min(10, list.size()));
        });
        route("POST " + C + "voiceLeadContentApi/list", r -> {
            Store.Account me = r.me();
            String user = r.named("publishUserCode").code();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject lead : leads) {
                if (str(lead, "publishUserCode").equals(user)) {
                    list.add(leadView(lead, me));
                }
            }
            return Store.page(list, r.i("pageNo", 1), r.i("pageSize", 20));
        });
        route("GET " + C + "voiceLeadContentApi/detail/{code}", r -> leadView(must(find(leads, "divCode", r.param(1))), r.me()));
        route("POST " + C + "voiceLeadContentApi/delete", r -> {
            String code = r.need("divCode");
            leads.remove(mine(leads, "divCode", code, "publishUserCode", r.me()));
            moments.removeIf(m -> code.equals(str(m, "leadContentCode")));
            return 1;
        });

        route("POST " + C + "voiceFollowContentApi/save", r -> {
            Store.Account me = r.me();
            JsonObject lead = must(find(leads, "divCode", r.need("leadDivCode")));
            JsonObject f = new JsonObject();
            f.addProperty("divCode", s.newId());
            f.add("leadDivCode", lead.get("divCode"));
            f.add("voiceBatterCode", lead.get("voiceBatterCode"));
            f.addProperty("url", r.need("url"));
            f.addProperty("duration", r.s("duration"));
            f.addProperty("publishUserCode", me.code());
            f.addProperty("createTime", System.currentTimeMillis());
            follows.add(0, f);
            return f.get("divCode").getAsInt();
        });
        route("POST " + C + "voiceFollowContentApi/list", r -> {
            Store.Account me = r.me();
            int type = r.i("voiceFollowType", 0);
            String leadCode = r.s("leadDivCode");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : followsOf(me, type)) {
                if (leadCode == null || leadCode.equals(str(f, "leadDivCode"))) {
                    JsonObject lead = find(leads, "divCode", str(f, "leadDivCode"));
                    JsonObject card = find(cards, "divCode", str(f, "voiceBatterCode"));
                    JsonObject v = f.deepCopy();
                    v.add("batterTitle", card.get("title"));
                    v.add("batterContentType", card.get("contentType"));
                    v.add("songName", card.get("songName"));
                    v.add("singer", card.get("singer"));
                    v.add("leadUser", person(lead == null ? null : str(lead, "publishUserCode")));
                    v.add("followUser", person(str(f, "publishUserCode")));
                    list.add(v);
                }
            }
            return Store.page(list, r.i("pageNo", 1), r.i("pageSize", 10));
        });
        route("POST " + C + "voiceFollowContentApi/delete", r -> {
            int type = r.i("voiceFollowType", 0);
            String code = r.s("divCode");
            int n = 0;
            for (JsonObject f : followsOf(r.me(), type)) {
                if (code == null || code.equals(str(f, "divCode"))) {
                    f.addProperty("hidden" + type, true);
                    n++;
                }
            }
            return n;
        });
    }

    private void quizzes() {
        route("POST " + C + "exam/list", r -> {
            Store.Account me = r.me();
            boolean taken = r.i("type", 1) == 2;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : exams) {
                Set<String> takers = new HashSet<>();
                for (JsonObject res : results) {
                    if (str(res, "examineCode").equals(str(e, "examineCode"))) {
                        takers.add(str(res, "userCode"));
                    }
                }
                if (takers.contains(me.code()) == taken) {
                    JsonObject v = e.deepCopy();
                    v.remove("questions");
                    v.remove("results");
                    v.addProperty("testCountPreset", takers.size());
                    list.add(v);
                }
            }
            return Store.page(list, r.i("pageNo", 1), r.i("pageSize", 20));
        });
        route("GET " + C + "exam/detail/{code}", r -> {
            JsonObject o = new JsonObject();
            o.add("list", must(find(exams, "examineCode", r.param(1))).get("questions"));
            return o;
        });
        route("POST " + C + "exam/submit", r -> {
            Store.Account me = r.me();
            JsonObject exam = must(find(exams, "examineCode", r.need("examineCode")));
            JsonArray answers = r.json().getAsJsonArray("answerCode");
            if (answers == null || answers.size() == 0) {
                return latest(me.code()).get(str(exam, "examineCode"));
            }
            Map<String, Integer> tally = new LinkedHashMap<>();
            for (String key : exam.getAsJsonObject("results").keySet()) {
                tally.put(key, 0);
            }
            for (JsonElement q : exam.getAsJsonArray("questions")) {
                for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
                    if (answers.contains(a.getAsJsonObject().get("answerCode"))) {
                        tally.merge(str(a.getAsJsonObject(), "result"), 1, Integer::sum);
                    }
                }
            }
            String best = Collections.max(tally.entrySet(), Comparator.comparingInt(Map.Entry::getValue)).getKey();
            return result(me.code(), exam, best);
        });
        route("GET " + C + "exam/result/{code}", r -> latest(r.me().code()).get(r.param(1)));
        route("POST " + C + "exam/updown", r -> {
            mine(results, "examMasterCode", r.need("examMasterCode"), "userCode", r.me()).addProperty("evaluate", r.i("type", 1));
            return null;
        });
        route("POST " + C + "tacit/list", r -> {
            Store.Account me = r.me();
            Map<String, JsonObject> mine = latest(me.code());
            Set<String> done = greeted.getOrDefault(me.code(), Collections.emptySet());
            List<JsonObject> list = new ArrayList<>();
            for (Store.Account a : s.users.values()) {
                JsonArray matches = new JsonArray();
                for (JsonObject res : latest(a.code()).values()) {
                    JsonObject own = mine.get(str(res, "examineCode"));
                    if (own != null && str(own, "resultKey").equals(str(res, "resultKey"))) {
                        matches.add(str(find(exams, "examineCode", str(res, "examineCode")), "title") + ": " + str(res, "title"));
                    }
                }
                if (a != me && matches.size() > 0 && !done.contains(a.code()) && !me.blocks.containsKey(a.code()) && !a.blocks.containsKey(me.code())) {
                    JsonObject v = person(a.code());
                    v.add("nickName", v.remove("nickname"));
                    v.addProperty("gender", a.get("gender"));
                    v.add("matchInfos", matches);
                    list.add(v);
                }
            }
            list.sort(Comparator.comparingInt(v -> -v.getAsJsonArray("matchInfos").size()));
            return Store.page(list, r.i("pageNo", 1), r.i("pageSize", 20)).get("list");
        });
        route("POST /getuser/v1/tacit/log", r -> {
            greeted.computeIfAbsent(r.me().code(), k -> new HashSet<>()).add(s.need(r.need("userCode")).code());
            return null;
        });
    }

    private void wishing() {
        JsonObject config = seed.getAsJsonObject("wishConfig");
        route("POST " + C + "wish/wishConfigList", r -> {
            List<JsonObject> list = new ArrayList<>();
            config.getAsJsonArray("configs").forEach(e -> list.add(e.getAsJsonObject()));
            return wishPage(list, r);
        });
        route("POST " + C + "wish/sameDayWishCount", r -> config.get("dailyLimit").getAsInt() - today(r.me()));
        route("POST " + C + "wish/wishRelease", r -> {
            Store.Account me = r.me();
            if (today(me) >= config.get("dailyLimit").getAsInt()) {
                throw new Fail(FAIL, "今天的心愿已发完，明天再来吧");
            }
            JsonObject w = new JsonObject();
            w.addProperty("wishReleaseId", s.newId());
            w.addProperty("wishReleaseContent", UserHandlers.checked(s, true, r.need("wishReleaseContent")));
            w.addProperty("wishConfigId", r.s("wishConfigId"));
            w.addProperty("releaseUserCode", me.code());
            w.addProperty("createTime", System.currentTimeMillis());
            w.add("updateTime", w.get("createTime"));
            wishes.add(0, w);
            released.merge(me.code() + LocalDate.now(), 1, Integer::sum);
            return null;
        });
        route("POST /getcontent/v2/wish/wishReleaseList", r -> {
            Store.Account me = r.me();
            String last = r.s("lastTime");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : wishes) {
                Store.Account a = s.user(str(w, "releaseUserCode"));
                if (a != null && (last == null || last.isEmpty() || w.get("createTime").getAsLong() < Long.parseLong(last))
                        && !me.blocks.containsKey(a.code()) && !a.blocks.containsKey(me.code()) && list.size() < r.i("pageSize", 20)) {
                    JsonObject v = person(a.code());
                    for (Map.Entry<String, JsonElement> e : w.entrySet()) {
                        v.add(e.getKey(), e.getValue());
                    }
                    boolean helped = false;
                    for (JsonObject f : fulfils) {
                        helped |= str(f, "wishReleaseId").equals(str(w, "wishReleaseId")) && str(f, "fulfilUserCode").equals(me.code());
                    }
                    v.addProperty("fullType", helped ? 1 : 2);
                    list.add(v);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("lastTime", list.isEmpty() ? last : str(list.get(list.size() - 1), "createTime"));
            o.add("data", BackendServer.GSON.toJsonTree(list));
            return o;
        });
        route("POST " + C + "wish/userWishReleaseList", r -> {
            String user = r.named("releaseUserCode").code();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : wishes) {
                if (str(w, "releaseUserCode").equals(user)) {
                    list.add(w);
                }
            }
            return wishPage(list, r);
        });
        route("POST " + C + "wish/wishReleaseDelete", r -> {
            JsonObject w = mine(wishes, "wishReleaseId", r.need("wishReleaseId"), "releaseUserCode", r.me());
            wishes.remove(w);
            fulfils.removeIf(f -> str(f, "wishReleaseId").equals(str(w, "wishReleaseId")));
            return null;
        });
        route("POST " + C + "wish/wishFulfil", r -> {
            Store.Account me = r.me();
            JsonObject w = must(find(wishes, "wishReleaseId", r.need("wishReleaseId")));
            if (str(w, "releaseUserCode").equals(me.code())) {
                throw new Fail(FAIL, "不能实现自己的心愿");
            }
            int type = r.i("wishFulfilType", 1);
            JsonObject f = new JsonObject();
            f.addProperty("wishFulfilId", s.newId());
            f.add("wishReleaseId", w.get("wishReleaseId"));
            f.addProperty("fulfilUserCode", me.code());
            f.addProperty("wishFulfilContent", type == 1 ? UserHandlers.checked(s, true, r.need("wishFulfilContent")) : r.need("wishFulfilContent"));
            f.addProperty("wishFulfilType", type);
            f.addProperty("voiceDuration", r.i("voiceDuration", 0));
            f.addProperty("createTime", System.currentTimeMillis());
            f.addProperty("seeState", 0);
            f.addProperty("emptyState", 0);
            fulfils.add(0, f);
            w.add("updateTime", f.get("createTime"));
            return str(f, "wishFulfilId");
        });
        route("POST " + C + "wish/wishFulfilList", r -> {
            String wish = r.s("wishReleaseId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : received(r.me())) {
                if ((wish == null || wish.equals(str(f, "wishReleaseId"))) && (r.s("emptyState") == null || r.s("emptyState").equals(str(f, "emptyState")))
                        && (r.s("seeState") == null || r.s("seeState").equals(str(f, "seeState")))) {
                    JsonObject w = find(wishes, "wishReleaseId", str(f, "wishReleaseId"));
                    JsonObject v = person(str(f, "fulfilUserCode"));
                    for (Map.Entry<String, JsonElement> e : f.entrySet()) {
                        v.add(e.getKey(), e.getValue());
                    }
                    v.add("wishReleaseContent", w.get("wishReleaseContent"));
                    v.add("releaseUserCode", w.get("releaseUserCode"));
                    list.add(v);
                }
            }
            return wishPage(list, r);
        });
        route("POST " + C + "wish/wishFulfilHasSee", r -> {
            received(r.me()).forEach(f -> f.addProperty("seeState", 1));
            return null;
        });
        route("POST " + C + "wish/wishFulfilEmpty", r -> {
            received(r.me()).forEach(f -> f.addProperty("emptyState", 1));
            return null;
        });
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject must(JsonObject o) throws Fail {
        if (o == null) {
            throw new Fail(FAIL, "内容不存在或已删除");
        }
        return o;
    }

    /** The item that the key names, when the owner field names the caller. */
    private static JsonObject mine(List<JsonObject> list, String key, String value, String owner, Store.Account me) throws Fail {
        JsonObject o = must(find(list, key, value));
        if (!me.code().equals(str(o, owner))) {
            throw new Fail(FAIL, "无权操作");
        }
        return o;
    }

    private static boolean contains(JsonObject o, String key, String part) {
        return part == null || part.isEmpty() || String.valueOf(str(o, key)).contains(part);
    }

    /** A comma-separated field as an array. */
    private static JsonArray list(String csv) {
        JsonArray a = new JsonArray();
        for (String v : String.valueOf(csv).split(",")) {
            if (!v.isEmpty() && !"null".equals(v)) {
                a.add(v);
            }
        }
        return a;
    }

    private Set<String> likers(String code) {
        return likes.computeIfAbsent(code, k -> new HashSet<>());
    }

    /** Leaves an interactive message, unless one acts on his own content. */
    private boolean notice(String to, Store.Account from, int type, String title, String about, String code) {
        if (to.equals(from.code())) {
            return false;
        }
        s.addMessage(to, from.code(), type, title, about, code);
        return true;
    }

    /** What a message shows of a moment: {type, content}, the first picture for a picture moment. */
    private static String gist(JsonObject m) {
        JsonObject o = new JsonObject();
        int type = m.get("momentType").getAsInt();
        JsonArray annex = m.getAsJsonArray("momentAnnex");
        o.addProperty("type", type);
        o.addProperty("content", type == 2 && annex.size() > 0 ? annex.get(0).getAsString() : str(m, "momentBody"));
        return o.toString();
    }

    private JsonObject person(String userCode) {
        Store.Account a = s.user(userCode);
        JsonObject o = new JsonObject();
        o.addProperty("userCode", userCode);
        for (String f : Arrays.asList("nickname", "userAvatar", "gender", "birthDay")) {
            o.add(f, a == null ? null : a.info.get(f));
        }
        return o;
    }

    private List<JsonObject> topicList() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : topics) {
            JsonObject v = t.deepCopy();
            v.addProperty("amount", inTopic(str(t, "topicCode")));
            list.add(v);
        }
        return list;
    }

    private int inTopic(String topicCode) {
        int n = 0;
        for (JsonObject m : moments) {
            n += inTopic(m, topicCode) ? 1 : 0;
        }
        return n;
    }

    private static boolean inTopic(JsonObject m, String topicCode) {
        return m.getAsJsonArray("topicCodes").contains(new JsonPrimitive(topicCode));
    }

    /** Seen by others in the square and the topics: moments synced to the square (visibility 2). */
    private static boolean visibleTo(JsonObject m, Store.Account viewer) {
        return m.get("visibility").getAsInt() == 2 || viewer.code().equals(str(m, "userCode"));
    }

    private void post(JsonObject m) {
        m.addProperty("isTop", 0);
        m.addProperty("createTime", System.currentTimeMillis());
        moments.add(0, m);
    }

    /** A moment as TrendsListBean: with its author, counters, the viewer's like and its topics. */
    private JsonObject moment(JsonObject m, Store.Account viewer) {
        JsonObject v = m.deepCopy();
        String code = str(m, "momentCode");
        JsonObject author = person(str(m, "userCode"));
        int n = 0;
        for (JsonObject c : comments) {
            n += code.equals(str(c, "momentCode")) ? 1 : 0;
        }
        v.addProperty("commentNum", n);
        v.addProperty("giveUpNum", likers(code).size());
        v.addProperty("isGiveUp", likers(code).contains(viewer.code()) ? 1 : 0);
        v.add("nickName", author.get("nickname"));
        v.add("userAvatar", author.get("userAvatar"));
        v.addProperty("userSex", str(author, "gender"));
        JsonArray topic = new JsonArray();
        for (JsonObject t : topicList()) {
            if (inTopic(m, str(t, "topicCode"))) {
                topic.add(t);
            }
        }
        v.add("topic", topic);
        return v;
    }

    /**
     * A page of moments as TrendsBean, newest first (or in the given order). lastTime holds the feed to what
     * existed at its first page; offset counts what was handed out; pageNo is the next page.
     */
    private JsonObject feed(Req r, Store.Account me, Predicate<JsonObject> keep, Comparator<JsonObject> order) {
        String lastTime = r.s("lastTime");
        long last = lastTime == null || lastTime.isEmpty() ? System.currentTimeMillis() : Long.parseLong(lastTime);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : moments) {
            Store.Account a = s.user(str(m, "userCode"));
            if (a != null && m.get("createTime").getAsLong() <= last && keep.test(m)
                    && !me.blocks.containsKey(a.code()) && !a.blocks.containsKey(me.code())) {
                all.add(moment(m, me));
            }
        }
        if (order != null) {
            all.sort(order);
        }
        int size = r.i("pageSize", 20);
        int pageNo = Math.max(1, r.i("pageNo", 1));
        int from = Math.min(all.size(), r.i("offset", (pageNo - 1) * size));
        JsonObject o = Store.page(all.subList(from, all.size()), 1, size);
        o.addProperty("total", all.size());
        o.addProperty("pageNo", pageNo + 1);
        o.addProperty("offset", String.valueOf(from + o.getAsJsonArray("list").size()));
        o.addProperty("lastTime", String.valueOf(last));
        return o;
    }

    private List<JsonObject> random(boolean songs) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : cards) {
            if (SONG.equals(str(c, "contentType")) == songs) {
                list.add(c);
            }
        }
        Collections.shuffle(list, s.random);
        return list.subList(0, Math.min(5, list.size()));
    }

    /** A lead-sing as VoiceCardBean and MyVoiceLeadItem: its card's lyrics, the recording, follows and author. */
    private JsonObject leadView(JsonObject lead, Store.Account viewer) {
        JsonObject card = find(cards, "divCode", str(lead, "voiceBatterCode"));
        JsonObject v = card.deepCopy();
        v.add("batterTitle", card.get("title"));
        v.add("batterContentType", card.get("contentType"));
        for (Map.Entry<String, JsonElement> e : lead.entrySet()) {
            v.add(e.getKey(), e.getValue());
        }
        int n = 0;
        for (JsonObject f : follows) {
            n += str(f, "leadDivCode").equals(str(lead, "divCode")) ? 1 : 0;
        }
        v.addProperty("followNum", n);
        JsonObject user = person(str(lead, "publishUserCode"));
        user.addProperty("follow", viewer.follows.containsKey(str(lead, "publishUserCode")));
        v.add("user", user);
        return v;
    }

    /** voiceFollowType 0: others' follows of the user's lead-sings; 1: his own follows; less what he cleared. */
    private List<JsonObject> followsOf(Store.Account me, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : follows) {
            JsonObject lead = find(leads, "divCode", str(f, "leadDivCode"));
            String owner = type == 0 ? (lead == null ? null : str(lead, "publishUserCode")) : str(f, "publishUserCode");
            if (me.code().equals(owner) && !f.has("hidden" + type)) {
                list.add(f);
            }
        }
        return list;
    }

    private JsonObject result(String userCode, JsonObject exam, String key) {
        JsonObject res = exam.getAsJsonObject("results").getAsJsonObject(key).deepCopy();
        res.addProperty("examMasterCode", s.newId());
        res.add("examineCode", exam.get("examineCode"));
        res.addProperty("userCode", userCode);
        res.addProperty("resultKey", key);
        res.addProperty("evaluate", 0);
        results.add(res);
        return res;
    }

    /** The user's latest result of each quiz, by examineCode. */
    private Map<String, JsonObject> latest(String userCode) {
        Map<String, JsonObject> map = new HashMap<>();
        for (JsonObject res : results) {
            if (str(res, "userCode").equals(userCode)) {
                map.put(str(res, "examineCode"), res);
            }
        }
        return map;
    }

    private int today(Store.Account me) {
        return released.getOrDefault(me.code() + LocalDate.now(), 0);
    }

    /** The fulfils of the user's wishes. */
    private List<JsonObject> received(Store.Account me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : fulfils) {
            if (me.code().equals(str(find(wishes, "wishReleaseId", str(f, "wishReleaseId")), "releaseUserCode"))) {
                list.add(f);
            }
        }
        return list;
    }

    /** A page as the wish beans read it: {data, totalSize}. */
    private static JsonObject wishPage(List<JsonObject> list, Req r) {
        JsonObject o = Store.page(list, r.i("pageNo", 1), r.i("pageSize", 20));
        JsonObject page = new JsonObject();
        page.add("data", o.get("list"));
        page.add("totalSize", o.get("total"));
        return page;
    }
}
