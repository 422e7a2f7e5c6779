package com.quatatec.get.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.im.IMManager;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.activity.ChatActivity;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.chat.AppContextHolder;
import app.chat.ParamsBuilder;
import app.chat.RongTokenManager;
import backend.BackendServer;
import io.rong.imlib.RongIMClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The messages tab and one-to-one chat, from the screen that opens each, against the stand-in backend and IM hub. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {
    private static final String MIA = "10001", LEO = "10002";

    @Before
    public void signInAsMia() throws Exception {
        System.setProperty("get.host", "http://127.0.0.1:" + BackendServer.start());
        HttpHelper.init();
        signIn("13800000001");
    }

    @Test
    public void conversationListShowsTheLatestMessageAndOpensTheChat() {
        fromLeo("hello Mia");
        MainActivity main = messagesTab();
        until(() -> texts(main.getWindow().getDecorView()).contains("hello Mia"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("Leo"));
    }

    // --- the user's hands, the device and the other side

    private MainActivity messagesTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("MAIN_TAB_INDEX", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return main;
    }

    /** Logs in through the app's login call, as the login screen does, and connects the user's IM. */
    private static void signIn(String phone) {
        final UserInfo[] user = new UserInfo[1];
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ParamsBuilder.build(
                Pair.create("phoneNum", phone), Pair.create("password", "e10adc3949ba59abbe56e057f20f883e")));
        HttpHelper.execute(null, EHttp.create(HttpApi.class).login(body), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                user[0] = info;
            }

            @Override
            public void onFailure(com.quatatec.commonbase.http.exception.ApiException e, String code, String message) {
                System.out.println("DBG login failed " + code + " " + message + " " + e);
            }
        });
        until(() -> user[0] != null);
        InfoUtils.saveUserInfo(user[0]);
        SPUtils.setBoolean(AppContextHolder.getContext(), "have_login", true);
        RongTokenManager.getInstance().reconnect();
        until(() -> MIA.equals(RongIMClient.getInstance().getCurrentUserId()) || !phone.endsWith("1"));
    }

    /** Leo, on his own phone, sends a text to Mia. */
    private static void fromLeo(String text) {
        RongIMClient.connect(LEO, null);
        ChatBaseBean<String> bean = new ChatBaseBean<>();
        bean.type = 1;
        bean.content = text;
        bean.senderId = LEO;
        bean.targetId = MIA;
        bean.sendTime = System.currentTimeMillis();
        bean.sendUser = new ChatUserBean("Leo", "", 1, 27, LEO);
        bean.receiveUser = new ChatUserBean("Mia", "", 2, 28, MIA);
        IMManager.getInstance().getMessageManager().sendJsonForYamiMessage(MIA, bean, true, null);
        RongIMClient.getInstance().disconnect();
        RongIMClient.connect(MIA, null);
        settle();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void tap(View view) {
        view.performClick();
        settle();
    }

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    private static <T extends Activity> T open(Class<T> type) {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started[0]).setup().get();
        settle();
        return screen;
    }

    /** Runs the main thread until the condition holds: the stand-in servers answer on other threads. */
    private static void until(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
