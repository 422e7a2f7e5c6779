package com.quatatec.get.live.fragment;

import static com.quatatec.get.JobSteps.field;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.press;
import static com.quatatec.get.JobSteps.text;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.ServerConfig;
import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The ranking of Leo's room (10002, room 2001) and its hot-air balloon, as Mia (10001) reaches them in the room. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomRankingJobsTest extends LiveRoomSteps {

    @Test
    public void theRoomsRankingListsTheGiversOfThatRoomOnly() throws Exception {
        // Mia gives Leo a Mic (50) and Ivy one of her free Roses (10) in his room; Leo gives Ivy three Mics in hers
        post("/gift/gift/dailyGiftInfo", "{}", token("13800000003"));
        post("/gift/optgift/sendRoomGift", "{\"roomId\":\"2001\",\"giftBaseNo\":\"102\",\"anchorId\":\"10002\"}", token("13800000001"));
        post("/gift/optgift/sendRoomGift", "{\"roomId\":\"2001\",\"giftBaseNo\":\"101\",\"anchorId\":\"10002\"}", token("13800000003"));
        post("/gift/optgift/sendRoomGift", "{\"roomId\":\"2002\",\"giftBaseNo\":\"102\",\"giftNum\":\"3\",\"anchorId\":\"10003\"}",
                token("13800000002"));
        List<String> server = new ArrayList<>();
        for (JsonElement e : post("/analysis/chatRoom/chatRoomRank", "{\"roomId\":\"2001\",\"type\":1}", token("13800000001"))
                .getAsJsonObject("data").getAsJsonArray("rankingList")) {
            server.add(e.getAsJsonObject().get("nickName").getAsString());
        }
        assertEquals(Arrays.asList("Mia", "Ivy"), server);
        openLeosRoom();
        RecyclerView hour = rankingTab(0).getView().findViewById(R.id.base_recycler_view);
        until(() -> hour.getChildCount() > 0 && "Mia".equals(text(hour.getChildAt(0).findViewById(R.id.txt_rank_one_nick_name))));
        assertEquals("Ivy", text(hour.getChildAt(0).findViewById(R.id.txt_rank_2_nick_name)));
        assertFalse(texts(hour).contains("Leo"));
    }

    @Test
    public void theFansTabLoadsTheRoomsFansRankingPage() throws Exception {
        openLeosRoom();
        WebView page = (WebView) rankingTab(3).getView();
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ServerConfig.getH5BaseUrl() + "/fansRankList?xn_data="));
        assertTrue(url, url.endsWith("&anchorId=10002&roomId=2001"));
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html, html.contains("Fan ranking"));
    }

    @Test
    public void aTapOnTheBalloonSendsLeoOneOfTheFreeGifts() throws Exception {
        // Mia has her day's free gifts in hand
        BackendServer.store().user("10001").info.remove("freeDay");
        post("/gift/gift/dailyGiftInfo", "{}", token("13800000001"));
        int held = freeGifts(), wall = BackendServer.store().user("10002").wall.getOrDefault("live:101", 0);
        openLeosRoom();
        View balloon = audience().getView().findViewById(R.id.view_balloon);
        until(() -> balloon.getVisibility() == View.VISIBLE);
        // the balloon's touch area takes the touches (a drag moves the balloon, a short touch is a tap)
        View touch = balloon.findViewById(R.id.rl_balloon_touch);
        long now = SystemClock.uptimeMillis();
        assertTrue(touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        assertTrue(touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0)));
        until(() -> BackendServer.store().user("10002").wall.getOrDefault("live:101", 0) == wall + 1);
        assertEquals(held - 1, freeGifts());
    }

    /** The tab of the room's ranking (0-2 hour/day/week, 3 the fans, 4 the users in the room), opened from its entry. */
    private Fragment rankingTab(int index) throws Exception {
        press(audience().getView().findViewById(R.id.ll_rank));
        until(() -> room.getSupportFragmentManager().findFragmentByTag("LiveUserRankingDialog") != null);
        Fragment ranking = room.getSupportFragmentManager().findFragmentByTag("LiveUserRankingDialog");
        Fragment tab = ((List<Fragment>) field(ranking, "fragments")).get(index);
        until(() -> tab.getView() != null);
        return tab;
    }

    /** How many free gifts (Rose, 101) Mia holds at the server. */
    private static int freeGifts() throws Exception {
        for (JsonElement g : post("/gift/optgift/giftList", "{}", token("13800000001")).getAsJsonArray("data")) {
            if ("101".equals(g.getAsJsonObject().get("giftBaseNo").getAsString())) {
                return g.getAsJsonObject().get("propsNum").getAsInt();
            }
        }
        return 0;
    }
}
