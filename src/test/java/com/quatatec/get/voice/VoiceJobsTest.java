package com.quatatec.get.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.voice.activity.KeepVoiceActivity;
import com.quatatec.get.voice.activity.MyLeadSingActivity;
import com.quatatec.get.voice.activity.VoiceInLeadActivity;
import com.quatatec.get.voice.activity.VoicePublishActivity;
import com.quatatec.get.voice.activity.VoiceMainActivity;
import com.quatatec.getting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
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
        post("/getcontent/v1/voiceLeadContentApi/save", "{\"voiceBatterCode\":\"c2\",\"url\":\"/audio/6.wav\",\"duration\":\"6\"}",
                token("13800000003"));
        VoiceMainActivity voice = start("13800000002", VoiceMainActivity.class);
        RecyclerView cards = voice.findViewById(R.id.rv_voice_card);
        until(() -> cards.getAdapter().getItemCount() == 2 && texts(cards).contains("Ivy"));
        ItemTouchHelper.Callback swipe = field(voice, "cardSwipeAdapter");
        swipe.onSwiped(cards.findViewHolderForLayoutPosition(0), ItemTouchHelper.LEFT);
        assertEquals(1, cards.getAdapter().getItemCount());
        swipe.onSwiped(cards.findViewHolderForLayoutPosition(0), ItemTouchHelper.RIGHT);
        until(() -> cards.getAdapter().getItemCount() == 2);

        tap(voice.findViewById(R.id.ll_go_chat));
        assertEquals("com.quatatec.get.chat.activity.ChatActivity", next(voice).getComponent().getClassName());
    }

    @Test
    public void aFollowSingIsRecordedUploadedAndSavedForTheLeadSinger() throws Exception {
        VoiceMainActivity voice = start("13800000002", VoiceMainActivity.class);
        until(() -> texts(voice.findViewById(R.id.rv_voice_card)).contains("Ivy"));
        tap(voice.findViewById(R.id.ll_go_sing));
        Intent intent = next(voice);
        KeepVoiceActivity sing = Robolectric.buildActivity(KeepVoiceActivity.class, intent).setup().get();
        until(() -> ((TextView) sing.findViewById(R.id.tv_tag)).length() > 0);
        record(sing, R.id.ll_record, 5);
        tap(sing.findViewById(R.id.iv_publish));
        until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject notices = post("/getcontent/v1/voiceFollowContentApi/list", "{\"voiceFollowType\":\"0\"}", token("13800000003"));
        assertTrue(notices.toString().contains("\"leadDivCode\":\"" + intent.getStringExtra("leadContentCode") + "\""));
    }

    @Test
    public void aLeadSingIsRecordedOnALyricCardPublishedAndListedInMyLeadSings() throws Exception {
        VoicePublishActivity publish = start("13800000001", VoicePublishActivity.class);
        until(() -> texts(publish.getWindow().getDecorView()).contains("Under a paper moon we danced"));
        record(publish, R.id.rl_record, 5);
        tap(publish.findViewById(R.id.iv_publish));
        until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        tap(itemOf(publish.getWindow().getDecorView(), "我的领唱"));
        MyLeadSingActivity mine = open(publish, MyLeadSingActivity.class);
        RecyclerView leads = mine.findViewById(R.id.rv_my_lead);
        until(() -> texts(leads).contains("——Aria Lane"));
        tap(leads.getChildAt(0));
        assertEquals(VoiceInLeadActivity.class.getName(), next(mine).getComponent().getClassName());
    }

    /** Grants the microphone, records for the given seconds (the recorder writes the file) and stops. */
    public static void record(Activity page, int button, int seconds) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(page.findViewById(button));
        try (FileOutputStream voice = new FileOutputStream(new File(RecorderManager.getInstance().getCurrentPath()))) {
            voice.write(new byte[2048]);
        }
        Thread.sleep(seconds * 1000L + 300);
        tap(page.findViewById(button));
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    // --- the user's hands, shared with the wish jobs

    /** Logs in through the server as the phone's user and opens the screen as the Home shortcut does. */
    public static <T extends Activity> T start(String phone, Class<T> screen) throws Exception {
        BackendServer.start();
        HttpHelper.init();
        InfoUtils.saveUserInfo(new Gson().fromJson(post("/getuser/api/v1/user/login", "{\"phoneNum\":\"" + phone
                + "\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\"}", "").get("data"), UserInfo.class));
        SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "have_login", true);
        T page = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        idle();
        return page;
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

    /** The screen that the given one started, opened as the system would. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent next(Activity from) {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    public static String token(String phone) throws Exception {
        BackendServer.start();
        return post("/getuser/api/v1/user/login", "{\"phoneNum\":\"" + phone
                + "\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\"}", "").getAsJsonObject("data").get("token").getAsString();
    }

    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        throw new AssertionError("waited 30 s");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The innermost view that shows the text and handles a click: a list row or a menu item. */
    public static View itemOf(View root, String text) {
        if (!texts(root).contains(text)) {
            return null;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = itemOf(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return root.hasOnClickListeners() ? root : null;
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
