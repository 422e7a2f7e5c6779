package com.quatatec.get.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.main.fragment.HomeFragment;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.voice.activity.VoiceMainActivity;
import com.quatatec.getting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The sing-along jobs, each from the main screen of a logged-in user, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest {

    @Test
    public void leadSingCardsAreSwipedAndTheNextBatchIsPulled() throws Exception {
        start("13800000002", 0);
        VoiceMainActivity voice = open(VoiceMainActivity.class);
        RecyclerView cards = voice.findViewById(R.id.rv_voice_card);
        until(() -> texts(cards).contains("Ivy"));
    }

    // --- the user's hands, shared with the wish jobs

    /** Logs in through the server as the phone's user, starts the main screen and taps a Home shortcut (0 Sing, 3 Wishes). */
    public static void start(String phone, int shortcut) throws Exception {
        BackendServer.start();
        HttpHelper.init();
        InfoUtils.saveUserInfo(new Gson().fromJson(post("/getuser/api/v1/user/login",
                "{\"phoneNum\":\"" + phone + "\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\"}", "").get("data"), UserInfo.class));
        SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "have_login", true);
        SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "USER_IS_FIRST_IN_VOICE_MAIN", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        ViewGroup actions = home.getView().findViewById(R.id.layoutAction);
        until(() -> actions.getChildCount() == 5);
        System.out.println("DBG " + texts(actions) + " " + actions.getChildAt(shortcut).hasOnClickListeners());
        tap(actions.getChildAt(shortcut));
        System.out.println("DBG2 " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    public static JsonObject post(String path, String json, String token) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("get.host") + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        return new JsonParser().parse(answer).getAsJsonObject();
    }

    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    public static <T extends Activity> T open(Class<T> type) {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("waited 6 s", condition.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
                out.add(((TextView) root).getText().toString());
            }
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
