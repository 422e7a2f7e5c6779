package com.quatatec.get.live.fragment;

import static com.quatatec.get.JobSteps.itemOf;
import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.open;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.text;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quatatec.get.live.activity.ReceiveRedPackageActivity;
import com.quatatec.get.live.activity.SendRedPackageActivity;
import com.quatatec.get.live.activity.UserRankingListActivity;
import com.quatatec.get.live.activity.UserRankingPreviousActivity;
import com.quatatec.get.voice.scheme.DispatcherActivity;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * Countdown red packets and the platform's rankings, as Mia (10001) reaches them from the live tab and from a link.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRedPacketAndRankingJobsTest extends LiveRoomSteps {

    /** Leo gives Ivy a Mic (50) in her room, Mia gives Leo a Rose (10): the platform's givers are Leo, then Mia. */
    @BeforeClass
    public static void startTheBackendWithGifts() throws Exception {
        post("/gift/optgift/sendRoomGift", "{\"roomId\":\"2002\",\"giftBaseNo\":\"102\",\"anchorId\":\"10003\"}", token("13800000002"));
        post("/gift/optgift/sendRoomGift", "{\"roomId\":\"2001\",\"giftBaseNo\":\"101\",\"anchorId\":\"10002\"}", token("13800000001"));
    }

    @Test
    public void sendsACountdownRedPacketThatShowsInTheRoom() throws Exception {
        openLeosRoom();
        TimeRedpFragment time = countdownTab();
        ((EditText) time.getView().findViewById(R.id.tv_red_symbol_count)).setText("10");
        ((EditText) time.getView().findViewById(R.id.tv_redp_count)).setText("1");
        tap(time.getView().findViewById(R.id.tv_sendRedp));
        JsonObject[] mine = new JsonObject[1];
        until(() -> (mine[0] = countdownFrom("10001")) != null);
        View packet = audience().getView().findViewById(R.id.rp_red_pack_view);
        until(() -> packet.getVisibility() == View.VISIBLE);
        // Ivy grabs it once it opens: no packet of this test is left in the room
        until(() -> System.currentTimeMillis() > mine[0].get("startReceiveTime").getAsLong());
        post("/gift/envelope/receiveEnvelope", "{\"roomId\":\"2001\",\"sendNo\":\"" + mine[0].get("sendNo").getAsString() + "\"}",
                token("13800000003"));
        assertEquals(null, countdownFrom("10001"));
    }

    @Test
    public void grabsACountdownRedPacketWhenItsCountdownEndsAndSeesWhoGotIt() throws Exception {
        JsonObject sent = post("/gift/envelope/sendEnvelope", "{\"roomId\":\"2001\",\"envelopeAmount\":\"6\",\"envelopeNum\":\"2\","
                + "\"envelopeFlag\":\"2\"}", token("13800000002")).getAsJsonObject("data").getAsJsonObject("sendEnvelopeMsg");
        String sendNo = sent.get("sendNo").getAsString();
        openLeosRoom();
        View packet = audience().getView().findViewById(R.id.rp_red_pack_view);
        until(() -> packet.getVisibility() == View.VISIBLE);
        tap(packet.findViewById(R.id.iv_red));
        View open = ShadowDialog.getLatestDialog().findViewById(R.id.iv_open);
        // the dialog counts down to the packet's opening
        until(open::isEnabled);
        // the server opens it a few seconds after it was sent
        until(() -> System.currentTimeMillis() > sent.get("startReceiveTime").getAsLong());
        // Ivy grabs it first on her phone
        post("/gift/envelope/receiveEnvelope", "{\"roomId\":\"2001\",\"sendNo\":\"" + sendNo + "\"}", token("13800000003"));
        tap(open);
        ReceiveRedPackageActivity grabbers = open(room, ReceiveRedPackageActivity.class);
        RecyclerView list = grabbers.findViewById(R.id.rv_content);
        until(() -> rows(list).size() == 2);
        List<String> got = receivers(sendNo);
        assertEquals(got, rows(list));
        assertTrue(got.get(0).startsWith("Ivy ") && got.get(1).startsWith("Mia "));
        // Mia's own share heads the screen
        assertEquals(got.get(1), "Mia " + text(list.getChildAt(0).findViewById(R.id.tv_count)));
    }

    @Test
    public void refusesACountdownRedPacketWithMorePartsThanNotes() throws Exception {
        openLeosRoom();
        int balance = BackendServer.store().user("10001").balance;
        TimeRedpFragment time = countdownTab();
        ((EditText) time.getView().findViewById(R.id.tv_red_symbol_count)).setText("3");
        ((EditText) time.getView().findViewById(R.id.tv_redp_count)).setText("5");
        tap(time.getView().findViewById(R.id.tv_sendRedp));
        assertEquals("每个红包不能少于1音符", text(time.getView().findViewById(R.id.tv_hint_count)));
        assertEquals(View.VISIBLE, time.getView().findViewById(R.id.tv_hint_count).getVisibility());
        assertEquals(balance, BackendServer.store().user("10001").balance);
        assertEquals(null, countdownFrom("10001"));
    }

    @Test
    public void listsThePlatformRankingFromItsLink() throws Exception {
        UserRankingListActivity ranking = rankingFromItsLink();
        UserRankingListFragment hourly = shown(ranking, UserRankingListFragment.class);
        until(() -> topNames(hourly).equals(serverRanking(1)));
        assertEquals(Arrays.asList("Leo", "Mia"), topNames(hourly));
        assertEquals("当前排名第2名", text(hourly.getView().findViewById(R.id.txt_current_rank)));
    }

    @Test
    public void showsThePreviousPeriodsRankingFromTheRanking() throws Exception {
        UserRankingListFragment hourly = shown(rankingFromItsLink(), UserRankingListFragment.class);
        until(() -> topNames(hourly).size() == 2);
        tap(header(hourly).findViewById(R.id.txt_previous_rank));
        Intent intent = nextStarted();
        assertEquals(UserRankingPreviousActivity.class.getName(), intent.getComponent().getClassName());
        UserRankingPreviousActivity previous = Robolectric.buildActivity(UserRankingPreviousActivity.class, intent).setup().get();
        UserRankingListFragment lastHour = shown(previous, UserRankingListFragment.class);
        until(() -> topNames(lastHour).equals(serverRanking(2)));
        assertEquals(Arrays.asList("Leo", "Mia"), topNames(lastHour));
    }

    /** The countdown tab of the send-packet screen, opened from the room's packet button, its balance loaded. */
    private TimeRedpFragment countdownTab() {
        tap(audience().getView().findViewById(R.id.iv_send_red_p));
        SendRedPackageActivity send = open(room, SendRedPackageActivity.class);
        tap(itemOf(send.findViewById(R.id.stl_command_time_red_package), "倒计时红包"));
        TimeRedpFragment time = shown(send, TimeRedpFragment.class);
        until(() -> time.rechargeAmount > 0);
        return time;
    }

    /** The platform ranking, opened as a tap on an app link to it does. */
    private static UserRankingListActivity rankingFromItsLink() {
        Robolectric.buildActivity(DispatcherActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("yami://com.yanjing.yami/native?name=user_rank&ranking_type=1"))).setup();
        Intent intent = nextStarted();
        assertEquals(UserRankingListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserRankingListActivity.class, intent).setup().get();
    }

    /** The first page of this type that the screen shows. */
    private static <T extends Fragment> T shown(FragmentActivity screen, Class<T> type) {
        Fragment[] found = new Fragment[1];
        until(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                found[0] = found[0] == null && type.isInstance(f) && f.getView() != null ? f : found[0];
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static View header(UserRankingListFragment ranking) {
        RecyclerView list = ranking.getView().findViewById(R.id.base_recycler_view);
        return list.getChildCount() == 0 ? null : list.getChildAt(0);
    }

    /** The names on the ranking's podium, first place first. */
    private static List<String> topNames(UserRankingListFragment ranking) {
        List<String> names = new ArrayList<>();
        View top = header(ranking);
        if (top != null && top.findViewById(R.id.txt_rank_one_nick_name) != null) {
            for (int id : new int[] {R.id.txt_rank_one_nick_name, R.id.txt_rank_2_nick_name, R.id.txt_rank_3_nick_name}) {
                String name = text(top.findViewById(id));
                if (!name.isEmpty() && !name.equals(ranking.getString(R.string.msg_ranking_holder_text_empty))) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /** The givers' ranking as the backend answers it for the hour (1) or the last hour (2). */
    private static List<String> serverRanking(int rankType) {
        try {
            List<String> names = new ArrayList<>();
            for (JsonElement e : post("/analysis/rankLing/devoteRank", "{\"customerId\":\"10001\",\"rankType\":" + rankType
                    + ",\"rankBizType\":1}", token("13800000001")).getAsJsonObject("data").getAsJsonArray("rankingList")) {
                names.add(e.getAsJsonObject().get("nickName").getAsString());
            }
            return names;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A packet's grabbers and their shares ("Ivy 4") as the backend lists them. */
    private static List<String> receivers(String sendNo) throws Exception {
        List<String> rows = new ArrayList<>();
        for (JsonElement e : post("/gift/envelope/receiveList", "{\"sendNo\":\"" + sendNo + "\"}", token("13800000001"))
                .getAsJsonArray("data")) {
            rows.add(e.getAsJsonObject().get("nickName").getAsString() + " " + e.getAsJsonObject().get("amount").getAsString());
        }
        return rows;
    }

    /** The grabbers and their shares that the result screen lists. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.tv_nickname);
            if (name != null) {
                rows.add(text(name) + " " + text(list.getChildAt(i).findViewById(R.id.tv_count)));
            }
        }
        return rows;
    }

    /** The room's countdown packet from that sender that Leo can still grab, as the backend lists it (or null). */
    private static JsonObject countdownFrom(String sender) {
        try {
            for (JsonElement e : post("/gift/envelope/envelopeList", "{\"roomId\":\"2001\"}", token("13800000002"))
                    .getAsJsonObject("data").getAsJsonArray("envelopeCountDownList")) {
                if (sender.equals(e.getAsJsonObject().get("sendId").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
