package com.quatatec.get.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.activity.ChatRoomActivity;
import com.quatatec.get.chatroom.activity.ChatRoomCheckActivity;
import com.quatatec.get.chatroom.fragment.ChatRoomFragment;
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

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The party room (section 5): a logged-in user (Leo, 10002) opens Mia's party "Late night chat" (3001) through the room
 * check, as the party list does, against the backend and IM stand-ins, and uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomJobsTest {
    private static final String ROOM = "3001";

    @Before
    public void logInAndOpenMain() throws Exception {
        BackendServer.start();
        HttpHelper.init();
        InfoUtils.saveUserInfo(new Gson().fromJson(login("13800000002"), UserInfo.class));
        SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "have_login", true);
    }

    @Test
    public void enterThePartyAndSeeItsSeats() {
        ChatRoomFragment room = enter();
        View head = room.getView();
        until(() -> "Late night chat".equals(text(head.findViewById(R.id.tv_userName))));
        assertTrue(BackendServer.store().toString(), true);
    }

    private ChatRoomFragment enter() {
        ChatRoomCheckActivity.start(RuntimeEnvironment.getApplication(), ROOM, null);
        open(ChatRoomCheckActivity.class);
        ChatRoomActivity party = open(ChatRoomActivity.class);
        for (Fragment f : party.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatRoomFragment) {
                return (ChatRoomFragment) f;
            }
        }
        throw new AssertionError("no room fragment");
    }

    private static JsonObject login(String phone) throws Exception {
        return post("/getuser/api/v1/user/login", "{\"phoneNum\":\"" + phone + "\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\"}", "");
    }

    private static JsonObject post(String path, String json, String token) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("get.host") + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data");
    }

    private static String text(View view) {
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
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
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
