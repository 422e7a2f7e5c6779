package com.quatatec.get.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.getting.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The live room as an audience member (Mia, 10001) sees it: opened from the live tab of the main screen, against the
 * backend stand-in and the IM hub.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {
    private AudienceActivity room;

    @Before
    public void logInAndOpenARoom() throws Exception {
        BackendServer.start();
        HttpHelper.init();
        InfoUtils.saveUserInfo(new Gson().fromJson(login("13800000001"), UserInfo.class));
        SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "have_login", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveMainFragment live = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            live = f instanceof LiveMainFragment ? (LiveMainFragment) f : live;
        }
        assertNotNull(live);
        ((ViewPager) main.findViewById(R.id.mainViewPager))
                .setCurrentItem(main.getSupportFragmentManager().getFragments().indexOf(live));
        RecyclerView rooms = live.getView().findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        until(() -> rooms.getChildCount() > 0 && rooms.getChildAt(0).findViewById(R.id.live_cover_iv) != null);
        tap(rooms.getChildAt(0).findViewById(R.id.live_cover_iv));
        Intent intent = nextStarted();
        assertEquals(AudienceActivity.class.getName(), intent.getComponent().getClassName());
        room = Robolectric.buildActivity(AudienceActivity.class, intent).setup().get();
    }

    @Test
    public void watchesTheRoomAndSwipesToTheNext() {
        AudienceFragment audience = audience();
        TextView anchor = audience.getView().findViewById(R.id.tv_userName);
        until(() -> "Leo".contentEquals(anchor.getText()));

        ViewPager pager = room.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the frames that end the swipe's scroll
        pager.computeScroll();
        pager.computeScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(() -> "Ivy".contentEquals(((TextView) audience().getView().findViewById(R.id.tv_userName)).getText()));
    }

    @Test
    public void sendsAGiftToTheAnchorFromTheGiftPanel() {
        int before = received("101");
        tap(audience().getView().findViewById(R.id.img_gift));
        GiftPluginFragment gifts = child(GiftPluginFragment.class);
        until(() -> gifts.giftAdapter != null && gifts.giftAdapter.getRecyclerViews().get(0).getChildCount() > 0);
        tap(gifts.giftAdapter.getRecyclerViews().get(0).getChildAt(0));
        tap(gifts.getView().findViewById(R.id.msg_tv_giving));
        assertEquals("101", gifts.currentGift.giftBaseNo);
        until(() -> received("101") == before + 1);
    }

    /** How many of that gift the anchor (Leo, 10002) has received. */
    private static int received(String gift) {
        return BackendServer.store().user("10002").wall.getOrDefault("live:" + gift, 0);
    }

    private <T extends Fragment> T child(Class<T> type) {
        until(() -> {
            for (Fragment f : audience().getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : audience().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError();
    }

    private AudienceFragment audience() {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof AudienceFragment) {
                return (AudienceFragment) f;
            }
        }
        throw new AssertionError("no audience fragment");
    }

    private static JsonObject login(String phone) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("get.host") + "/getuser/api/v1/user/login")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"phoneNum\":\"" + phone + "\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\"}")).build();
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data");
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the main thread until the condition holds: the stand-in server answers on other threads. */
    private static void until(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
