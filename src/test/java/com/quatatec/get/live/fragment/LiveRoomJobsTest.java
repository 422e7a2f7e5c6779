package com.quatatec.get.live.fragment;

import static com.quatatec.get.JobSteps.idle;
import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.open;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.signIn;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quatatec.get.chatroom.fragment.LiveUserFragment;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.activity.SendRedPackageActivity;
import com.quatatec.get.live.liveim.view.FloatingInputView;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.getting.R;
import com.quatatec.mediaEngine.MediaEngine;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * The live room as an audience member (Mia, 10001) sees it: opened from the live tab of the main screen, against the
 * backend stand-in and the IM hub.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {
    private AudienceActivity room;
    private RecyclerView rooms;

    @BeforeClass
    public static void startTheBackend() throws Exception {
        BackendServer.start();
    }

    @Before
    public void logInOnTheLiveTab() throws Exception {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveMainFragment live = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            live = f instanceof LiveMainFragment ? (LiveMainFragment) f : live;
        }
        assertNotNull(live);
        ((ViewPager) main.findViewById(R.id.mainViewPager))
                .setCurrentItem(main.getSupportFragmentManager().getFragments().indexOf(live));
        rooms = live.getView().findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
    }

    /** Opens Leo's room from the live list, as a tap on its cover does. */
    private void openLeosRoom() {
        // the engine is a process-wide singleton that outlives each test's app: start with nothing playing
        MediaEngine.getInstance().leaveChannel();
        // so does the event bus: the rooms of earlier tests would take this room's events
        for (Object subscriber : subscribers()) {
            if (subscriber instanceof AudienceFragment) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
            }
        }
        until(() -> coverOf(rooms, "Morning songs") != null);
        tap(coverOf(rooms, "Morning songs"));
        Intent intent = nextStarted();
        assertEquals(AudienceActivity.class.getName(), intent.getComponent().getClassName());
        room = Robolectric.buildActivity(AudienceActivity.class, intent).setup().get();
        TextView anchor = audience().getView().findViewById(R.id.tv_userName);
        until(() -> "Leo".contentEquals(anchor.getText()));
    }

    @Test
    public void watchesTheRoomAndSwipesToTheNext() {
        openLeosRoom();
        ViewPager pager = room.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        idle();
        // the frames that end the swipe's scroll
        pager.computeScroll();
        pager.computeScroll();
        idle();
        until(() -> "Ivy".contentEquals(((TextView) audience().getView().findViewById(R.id.tv_userName)).getText()));
    }

    @Test
    public void sendsAGiftToTheAnchorFromTheGiftPanel() {
        openLeosRoom();
        int before = received("101");
        tap(audience().getView().findViewById(R.id.img_gift));
        GiftPluginFragment gifts = child(GiftPluginFragment.class);
        until(() -> gifts.giftAdapter != null && gifts.giftAdapter.getRecyclerViews().get(0).getChildCount() > 0);
        tap(gifts.giftAdapter.getRecyclerViews().get(0).getChildAt(0));
        tap(gifts.getView().findViewById(R.id.msg_tv_giving));
        assertEquals("101", gifts.currentGift.giftBaseNo);
        until(() -> received("101") == before + 1);
    }

    @Test
    public void typesInTheRoomChatAndSeesTheMessage() {
        openLeosRoom();
        say("live chat hello 26");
        RecyclerView messages = audience().getView().findViewById(R.id.rv_message_list);
        until(() -> String.join("", texts(messages)).contains("live chat hello 26"));
    }

    @Test
    public void sendsAPasswordRedPacketThatOthersInTheRoomSee() throws Exception {
        openLeosRoom();
        tap(audience().getView().findViewById(R.id.iv_send_red_p));
        SendRedPackageActivity send = open(room, SendRedPackageActivity.class);
        ((EditText) send.findViewById(R.id.tv_red_symbol_count)).setText("10");
        ((EditText) send.findViewById(R.id.tv_redp_count)).setText("2");
        ((EditText) send.findViewById(R.id.tv_input_command)).setText("lucky 26");
        tap(send.findViewById(R.id.tv_sendRedp));
        String leo = token("13800000002");
        until(() -> envelopes(leo).contains("lucky 26"));
    }

    @Test
    public void grabsAPasswordRedPacketByTypingItsPassword() throws Exception {
        long start = post("/gift/envelope/sendEnvelope", "{\"roomId\":\"2001\",\"envelopeAmount\":\"6\",\"envelopeNum\":\"2\","
                + "\"envelopeFlag\":\"1\",\"envelopeSign\":\"open sesame 26\"}", token("13800000002"))
                .getAsJsonObject("data").getAsJsonObject("sendEnvelopeMsg").get("startReceiveTime").getAsLong();
        openLeosRoom();
        say("open sesame 26");
        // the server opens a packet a few seconds after it is sent
        until(() -> System.currentTimeMillis() > start);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_open));
        String mia = token("13800000001");
        until(() -> !envelopes(mia).contains("open sesame 26"));
    }

    @Test
    public void followsTheAnchorFromHisUserCard() {
        BackendServer.store().user("10001").follows.remove("10002");
        openLeosRoom();
        tap(audience().getView().findViewById(R.id.iv_headImage));
        LiveUserCardDialogFragment card = child(LiveUserCardDialogFragment.class);
        until(() -> "Leo".contentEquals(((TextView) card.getView().findViewById(R.id.txt_nickName)).getText()));
        tap(card.getView().findViewById(R.id.txt_like));
        until(() -> BackendServer.store().user("10001").follows.containsKey("10002"));
    }

    @Test
    public void listsTheUsersInTheRoomFromTheRanking() {
        openLeosRoom();
        tap(audience().getView().findViewById(R.id.ll_rank));
        until(() -> room.getSupportFragmentManager().findFragmentByTag("LiveUserRankingDialog") != null);
        Fragment ranking = room.getSupportFragmentManager().findFragmentByTag("LiveUserRankingDialog");
        ((ViewPager) ranking.getView().findViewById(R.id.view_pager)).setCurrentItem(4);
        idle();
        Fragment users = ranking.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveUserFragment).findFirst().get();
        until(() -> texts(users.getView().findViewById(R.id.base_recycler_view)).contains("Mia"));
    }

    private static List<Object> subscribers() {
        try {
            Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
            f.setAccessible(true);
            return new ArrayList<>(((Map<?, ?>) f.get(org.greenrobot.eventbus.EventBus.getDefault())).keySet());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the text in the room's chat input and sends it. */
    private void say(String text) {
        tap(audience().getView().findViewById(R.id.live_input).findViewById(R.id.tv_content));
        FloatingInputView input = child(FloatingInputView.class);
        ((EditText) input.getView().findViewById(R.id.et_content)).setText(text);
        tap(input.getView().findViewById(R.id.rl_send));
    }

    /** The password packets of the room that the user can still grab, as the backend lists them. */
    private static String envelopes(String token) {
        try {
            return post("/gift/envelope/envelopeList", "{\"roomId\":\"2001\"}", token).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The cover of the listed room with this title: a tap on it opens the room. */
    private static View coverOf(RecyclerView rooms, String title) {
        for (int i = 0; i < rooms.getChildCount(); i++) {
            if (texts(rooms.getChildAt(i)).contains(title)) {
                return rooms.getChildAt(i).findViewById(R.id.live_cover_iv);
            }
        }
        return null;
    }

    /** How many of that gift the anchor (Leo, 10002) has received. */
    private static int received(String gift) {
        return BackendServer.store().user("10002").wall.getOrDefault("live:" + gift, 0);
    }

    private <T extends Fragment> T child(Class<T> type) {
        Fragment[] found = new Fragment[1];
        until(() -> {
            for (Fragment f : audience().getChildFragmentManager().getFragments()) {
                found[0] = type.isInstance(f) && f.getView() != null ? f : found[0];
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private AudienceFragment audience() {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof AudienceFragment) {
                return (AudienceFragment) f;
            }
        }
        throw new AssertionError("no audience fragment");
    }
}
