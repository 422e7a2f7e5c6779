package com.quatatec.get;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.im.IMManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.impl.AgoraStreamEngineDispatchImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.chat.ChatMessageHelper;
import app.chat.ClickUtils;
import backend.BackendServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import rx.subscriptions.CompositeSubscription;

/** The user's hands and the other devices' calls to the backend stand-in, shared by the job tests. */
public final class JobSteps {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private JobSteps() {
    }

    /** The whole answer of the backend stand-in to a JSON post; the token is the caller's ("" for none). */
    public static JsonObject post(String path, String json, String token) throws Exception {
        BackendServer.start();
        Request request = new Request.Builder().url(System.getProperty("get.host") + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        return new JsonParser().parse(answer).getAsJsonObject();
    }

    /** The login answer's data (token, userCode, ...) of a seeded user, by phone, password "123456". */
    public static JsonObject login(String phone) throws Exception {
        return post("/getuser/api/v1/user/login", "{\"phoneNum\":\"" + phone
                + "\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\"}", "").getAsJsonObject("data");
    }

    /** A user who signed up just now, with a phone of his own: no data of other tests is his. */
    public static String newUser() throws Exception {
        String phone = String.format("139%08d", PHONES.incrementAndGet() % 100000000);
        post("/getuser/api/v1/user/getSmsCode", "{\"phoneNum\":\"" + phone + "\"}", "");
        post("/getuser/api/v1/user/register", "{\"phoneNum\":\"" + phone + "\",\"smsCode\":\""
                + BackendServer.store().smsCode(phone) + "\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\"}", "");
        return phone;
    }

    public static String token(String phone) throws Exception {
        return login(phone).get("token").getAsString();
    }

    /**
     * Logs the app in as the phone's user, as the login screen leaves it. Also undoes what earlier tests of the JVM
     * leave in the app's statics: their last click (each test's clock starts anew, so a tap soon after that time
     * would be refused) and ARouter's context (the first test's app, which nobody watches).
     */
    public static void signIn(String phone) throws Exception {
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        Field router = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        router.setAccessible(true);
        router.set(null, RuntimeEnvironment.getApplication());
        JsonObject user = login(phone);
        HttpHelper.init();
        InfoUtils.saveUserInfo(new Gson().fromJson(user, UserInfo.class));
        SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "have_login", true);
    }

    /** Logs in as the phone's user and opens the screen as the Home shortcut does. */
    public static <T extends Activity> T start(String phone, Class<T> screen) throws Exception {
        signIn(phone);
        T page = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        idle();
        return page;
    }

    /** Lets the answers that the app still waits for land in this test, not in the start of the next one. */
    public static void letAnswersLand() throws Exception {
        Field f = EHttp.class.getDeclaredField("TAGS");
        f.setAccessible(true);
        Map<?, ?> calls = (Map<?, ?>) f.get(null);
        for (int i = 0; i < 40 && pending(calls); i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
    }

    private static boolean pending(Map<?, ?> calls) {
        synchronized (calls) {
            for (Object c : calls.values()) {
                if (((CompositeSubscription) c).hasSubscriptions()) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Another user, on their own phone, writes a text to the logged-in user through the IM hub. */
    public static void writes(String userCode, String name, String text) {
        String me = InfoUtils.getUserCode();
        RongIMClient.connect(userCode, null);
        ChatBaseBean<String> bean = new ChatBaseBean<>();
        bean.type = 1;
        bean.content = text;
        bean.senderId = userCode;
        bean.targetId = me;
        bean.sendTime = System.currentTimeMillis();
        bean.sendUser = new ChatUserBean(name, "", 1, 27, userCode);
        bean.receiveUser = new ChatUserBean(InfoUtils.getNickName(), "", 2, 28, me);
        IMManager.getInstance().getMessageManager().sendJsonForYamiMessage(me, bean, true, null);
        RongIMClient.getInstance().disconnect();
        RongIMClient.connect(me, null);
        idle();
    }

    /**
     * The messages that the user's phone holds from the signed-in user, newest first: a text, or "type:content" for
     * the others. The hub reads them at once and answers on the main thread, which runs when the signed-in user's
     * phone is current again.
     */
    public static List<String> received(String userCode) {
        String me = InfoUtils.getUserCode();
        RongIMClient.connect(userCode, null);
        List<String> texts = new ArrayList<>();
        IMManager.getInstance().getMessageManager().getHistoryMessages(me, 0, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                for (Message m : messages) {
                    ChatBaseBean bean = ChatMessageHelper.parseMessage(m);
                    if (bean != null && me.equals(m.getSenderUserId())) {
                        texts.add(bean.type == 1 ? bean.content : bean.type + ":" + bean.content);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        RongIMClient.getInstance().disconnect();
        RongIMClient.connect(me, null);
        idle();
        return texts;
    }

    /** A tap a second after the last one: screens refuse double clicks. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    /**
     * A tap on a view that takes taps less than half a second apart on the wall clock (CommonUtils' double-click
     * guard, not the test's clock, which tap moves on) for a double click: as if the user waited since his last tap.
     */
    public static void press(View view) {
        try {
            Field last = CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        tap(view);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Runs the main thread until the condition holds: the stand-in servers answer on other threads. */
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

    /** The next screen that the given one started. */
    public static Intent next(Activity from) {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The next screen that anything in the app started. */
    public static Intent nextStarted() {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The screen that the given one started, opened as the system would. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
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

    /** The shown text view with exactly this text. */
    public static TextView viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts shown under the view, in layout order. */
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

    public static String text(View view) {
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The list row that holds the view. */
    public static View rowOf(View view) {
        return view.getParent() instanceof RecyclerView ? view : rowOf((View) view.getParent());
    }

    /** The voice engine (the Agora stand-in), if it is the engine that plays the room; else null. */
    public static Object voiceEngine() throws Exception {
        Object engine = field(MediaEngine.getInstance(), "mStreamEngineDispatch");
        return engine instanceof AgoraStreamEngineDispatchImpl ? field(engine, "mRtcEngine") : null;
    }

    /** The channel that the voice engine is in, if it is the engine that plays the room. */
    public static String voiceChannel() {
        try {
            Object engine = voiceEngine();
            return engine == null ? null : field(engine, "channel");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A screen's private field, for the parts that the test plays (a swipe, the card being sung). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }
}
