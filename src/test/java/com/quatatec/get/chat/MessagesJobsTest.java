package com.quatatec.get.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;

import com.common.im.IMManager;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.activity.AddFriendActivity;
import com.quatatec.get.chat.activity.ChatActivity;
import com.quatatec.get.chat.activity.FriendActivity;
import com.quatatec.get.chat.activity.NoticeActivity;
import com.quatatec.get.chat.activity.PrivateChatActivity;
import com.quatatec.get.chat.activity.WordMatchingActivity;
import com.quatatec.get.chat.adapter.FriendPageAdapter;
import com.quatatec.get.get.activity.GetMainActivity;
import com.quatatec.get.get.activity.GetResultActivity;
import com.quatatec.get.get.activity.VoiceChatActivity;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.getting.R;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.chat.AppContextHolder;
import app.chat.ChatMessageHelper;
import app.chat.ParamsBuilder;
import app.chat.RongTokenManager;
import app.chat.Router;
import backend.BackendServer;
import io.rong.calllib.RongCallClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The messages tab, one-to-one chat and the time-limited matching, each from the screen that opens it, against the
 * stand-in backend, its MQTT matching service and the IM hub. The other users act from their own "phones": the hub
 * clients of Leo and Ivy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MessagesJobsTest {
    private static final String MIA = "10001", LEO = "10002", IVY = "10003";

    @Before
    public void signInAsMia() throws Exception {
        System.setProperty("get.host", "http://127.0.0.1:" + BackendServer.start());
        HttpHelper.init();
        signIn("13800000001");
    }

    @Test
    public void conversationListShowsTheLatestMessageOpensTheChatAndDeletesTheConversation() {
        fromLeo("hello Mia");
        MainActivity main = messagesTab();
        until(() -> texts(main.getWindow().getDecorView()).contains("hello Mia"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("Leo"));

        View row = rowWith(main, "hello Mia");
        tap(row);
        ChatActivity chat = open(ChatActivity.class);
        assertEquals("Leo", text(chat.findViewById(R.id.tv_user_name)));
        until(() -> texts(chat.findViewById(R.id.recyclerView)).contains("hello Mia"));

        row.performLongClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        until(() -> !texts(main.getWindow().getDecorView()).contains("hello Mia"));
    }

    @Test
    public void chatSendsTextAndEmojiThenCopiesAndRecallsIt() {
        ChatActivity chat = chatWith(LEO, "Leo");
        EditText input = chat.findViewById(R.id.msg_edt_input);
        input.setText("hi Leo");
        input.setSelection(input.length());
        plugin(chat, 3);
        tap(((ViewGroup) firstList(chat.findViewById(R.id.layout_container))).getChildAt(0));
        String sent = input.getText().toString();
        assertTrue(sent.startsWith("hi Leo") && sent.length() > "hi Leo".length());
        chat.onBackPressed();
        assertFalse(chat.isFinishing());
        tap(chat.findViewById(R.id.tv_send));
        until(() -> leoReceived().contains(sent));
        until(() -> texts(chat.findViewById(R.id.recyclerView)).contains(sent));
        assertEquals("", input.getText().toString());

        View bubble = viewWithText(chat.findViewById(R.id.recyclerView), sent);
        bubble.performLongClick();
        tap(menu(R.id.msg_tv_menu_dialog_copy));
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(sent, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        bubble.performLongClick();
        tap(menu(R.id.msg_tv_menu_dialog_recall));
        until(() -> texts(chat.findViewById(R.id.recyclerView)).contains("你撤回了一条消息"));
        assertFalse(texts(chat.findViewById(R.id.recyclerView)).contains(sent));
    }

    @Test
    public void chatFollowsReportsAndBlocksTheOtherUser() {
        from(IVY, "Ivy", "hi from Ivy");
        MainActivity main = messagesTab();
        until(() -> texts(main.getWindow().getDecorView()).contains("hi from Ivy"));
        tap(rowWith(main, "hi from Ivy"));
        ChatActivity chat = open(ChatActivity.class);
        until(() -> chat.findViewById(R.id.tv_follow).getVisibility() == View.VISIBLE);
        tap(chat.findViewById(R.id.tv_follow));
        until(() -> chat.findViewById(R.id.tv_follow).getVisibility() == View.GONE);
        assertTrue(BackendServer.store().user(MIA).follows.containsKey(IVY));

        tap(chat.findViewById(R.id.img_more));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.report)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(report.getComponent().getClassName().endsWith(".ReportActivity"));
        assertEquals(IVY, report.getStringExtra("reportedUserCode"));

        tap(chat.findViewById(R.id.img_more));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        until(chat::isFinishing);
        assertTrue(BackendServer.store().user(MIA).blocks.containsKey(IVY));
        assertFalse(BackendServer.store().user(MIA).follows.containsKey(IVY));
    }

    @Test
    public void giftSentInChatCostsItsPriceAndReachesTheOtherSide() {
        ChatActivity chat = chatWith(LEO, "Leo");
        int before = BackendServer.store().user(MIA).balance;
        plugin(chat, 4);
        RecyclerView gifts = firstList(chat.findViewById(R.id.layout_container));
        until(() -> gifts.getChildCount() == 3);
        tap(itemOf(viewWithText(gifts, "Star")));
        until(() -> BackendServer.store().user(MIA).balance == before - 50);
        until(() -> leoReceived().contains("6:null"));
    }

    @Test
    public void privateChatOpenedFromARoomSendsAText() {
        PrivateChatActivity.start(RuntimeEnvironment.getApplication(), LEO, "Leo");
        PrivateChatActivity chat = open(PrivateChatActivity.class);
        assertEquals("Leo", text(chat.findViewById(R.id.tv_user_name)));
        ((EditText) chat.findViewById(R.id.msg_edt_input)).setText("from the party room");
        tap(chat.findViewById(R.id.tv_send));
        until(() -> leoReceived().contains("from the party room"));
        chat.onBackPressed();
        until(() -> texts(chat.findViewById(R.id.recyclerView)).contains("from the party room"));
    }

    @Test
    public void addressBookListsFriendsFollowingAndFansAndOpensAddFriend() {
        BackendServer.store().user(IVY).follows.put(MIA, System.currentTimeMillis());
        MainActivity main = messagesTab();
        tap((View) main.findViewById(R.id.tvRedDot).getParent());
        FriendActivity book = open(FriendActivity.class);
        ViewPager pages = book.findViewById(R.id.friend_view_pager);
        List<List<String>> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.setCurrentItem(i);
            settle();
            View page = ((FriendPageAdapter) pages.getAdapter()).getItem(i).getView();
            until(() -> firstList(page).getChildCount() > 0);
            shown.add(texts(page));
        }
        assertTrue(shown.get(0).contains("Leo") && !shown.get(0).contains("Ivy"));
        assertTrue(shown.get(1).contains("Leo") && !shown.get(1).contains("Ivy"));
        assertTrue(shown.get(2).contains("Leo") && shown.get(2).contains("Ivy"));

        tap(viewWithText(book.getWindow().getDecorView(), "添加好友"));
        open(AddFriendActivity.class);
    }

    @Test
    public void systemNoticesOpenFromTheOfficialRowAndClearAll() {
        signIn("13900000077");
        MainActivity main = messagesTab();
        tap(rowWith(main, "官方通知"));
        NoticeActivity notices = open(NoticeActivity.class);
        until(() -> texts(notices.getWindow().getDecorView()).contains(BackendServer.store().seed.get("welcomeNotice").getAsString()));
        tap(viewWithText(notices.getWindow().getDecorView(), "清除全部"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        until(() -> !texts(notices.getWindow().getDecorView()).contains(BackendServer.store().seed.get("welcomeNotice").getAsString()));
    }

    @Test
    public void matchingHomeShowsTodaysCountsAndStartsATextMatch() {
        GetMainActivity home = matchingHome();
        until(() -> text(home.findViewById(R.id.tvTextCount)).equals("今天剩余5次"));
        assertEquals("今天剩余5次", text(home.findViewById(R.id.tvVoiceCount)));
        tap(home.findViewById(R.id.btnTextGet));
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GetResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("1", search.getStringExtra("chatType"));
    }

    @Test
    public void textMatchIsFoundOverMqttAndOpensTheTimedChat() throws Exception {
        signIn("13800000002");
        String leoToken = SPUtils.getString(AppContextHolder.getContext(), "token", "");
        signIn("13800000001");
        GetMainActivity home = matchingHome();
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("get.host") + "/getcurrency/v1/getOnce/joinMatch")
                .header("token", leoToken).post(json(Pair.create("requestId", "leo-1"), Pair.create("chatType", "1"))).build()).execute().close();
        tap(home.findViewById(R.id.btnTextGet));
        open(GetResultActivity.class);
        Intent chat = nextStarted();
        assertEquals(WordMatchingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(LEO, chat.getStringExtra("targetID"));
        assertTrue(BackendServer.store().seed.getAsJsonObject("getOnce").get("breakthroughs").toString()
                .contains(chat.getStringExtra("breakthrough")));
    }

    @Test
    public void timedChatWithTheMatchSendsTextAndALike() {
        WordMatchingActivity.start(RuntimeEnvironment.getApplication(), LEO, "", "Cats or dogs?");
        WordMatchingActivity chat = open(WordMatchingActivity.class);
        until(() -> texts(chat.getWindow().getDecorView()).toString().contains("Cats or dogs?"));
        ((EditText) chat.findViewById(R.id.msg_edt_input)).setText("dogs, always");
        tap(chat.findViewById(R.id.tv_send));
        until(() -> leoReceived().contains("dogs, always"));
        tap(chat.findViewById(R.id.ivSelfLove));
        until(() -> leoReceived().contains("201:null"));
    }

    @Test
    public void voiceCallWithTheMatchCallsLikesAndHangsUp() {
        RongIMClient.connect(LEO, null);
        RongIMClient.connect(MIA, null);
        VoiceChatActivity.start(RuntimeEnvironment.getApplication(), LEO, "", true);
        ActivityController<VoiceChatActivity> call = Robolectric.buildActivity(VoiceChatActivity.class, nextStarted());
        show(call);
        settle();
        assertEquals(LEO, RongCallClient.getInstance().getCallSession().getTargetId());
        tap(call.get().findViewById(R.id.img_like));
        until(() -> leoReceived().contains("201:null"));
        call.pause().stop().destroy();
        screens.remove(call);
        settle();
        assertEquals(null, RongCallClient.getInstance().getCallSession());
        until(() -> leoReceived().contains("204:null"));
    }

    // --- the rules and error paths these jobs rest on

    @Test
    public void giftDearerThanTheBalanceIsRefusedBeforeAnyRequest() {
        signIn("13900000088");
        String me = InfoUtils.getUserCode();
        ChatActivity chat = chatWith(LEO, "Leo");
        plugin(chat, 4);
        RecyclerView gifts = firstList(chat.findViewById(R.id.layout_container));
        until(() -> gifts.getChildCount() == 3);
        tap(itemOf(viewWithText(gifts, "Crown")));
        assertEquals("金币余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(100, BackendServer.store().user(me).balance);
    }

    @Test
    public void bannedUserIsToldWhyAndGetsNoGiftPanel() {
        signIn("13800000003");
        ChatActivity chat = chatWith(LEO, "Leo");
        plugin(chat, 4);
        assertEquals(null, firstList(chat.findViewById(R.id.layout_container)));
        List<String> dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(String.join(" ", dialog).contains("暂时无法使用此功能，请在2030-01-01 00:00:00后尝试"));
    }

    // --- the user's hands, the device and the other side

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private static <T extends Activity> ActivityController<T> show(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        settle();
    }

    /** The chat with the user, opened from the row of the conversation list that a message of theirs made. */
    private ChatActivity chatWith(String userCode, String name) {
        fromLeo("hey");
        MainActivity main = messagesTab();
        until(() -> texts(main.getWindow().getDecorView()).contains("hey"));
        tap(rowWith(main, "hey"));
        ChatActivity chat = open(ChatActivity.class);
        until(() -> texts(chat.findViewById(R.id.recyclerView)).contains("hey"));
        return chat;
    }

    /** The matching home, opened by its route as the home screen's shortcut does, with the MQTT service bound. */
    private GetMainActivity matchingHome() {
        Application app = RuntimeEnvironment.getApplication();
        MqttService mqtt = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), mqtt.onBind(new Intent()));
        Router.navigate(app, "/chat/GetMainActivity", null, null, -1);
        GetMainActivity home = open(GetMainActivity.class);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivClose));
        for (int i = 0; i < 50; i++) {
            settle();
        }
        return home;
    }

    private static Intent nextStarted() {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Taps the chat's input plugin (voice, photo, camera, emoji, gift). */
    private static void plugin(Activity chat, int index) {
        tap(((ViewGroup) chat.findViewById(R.id.plugin_layout)).getChildAt(index));
        settle();
    }

    private static View menu(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The row of the conversation list (or any list) that shows the text. */
    private static View rowWith(Activity screen, String text) {
        return itemOf(viewWithText(screen.getWindow().getDecorView(), text));
    }

    private static View itemOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView firstList(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the messages that Leo's phone holds from Mia. */
    private static List<String> leoReceived() {
        RongIMClient.connect(LEO, null);
        List<String> texts = new ArrayList<>();
        IMManager.getInstance().getMessageManager().getHistoryMessages(MIA, 0, 50, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                for (Message m : messages) {
                    ChatBaseBean bean = ChatMessageHelper.parseMessage(m);
                    if (bean != null && MIA.equals(m.getSenderUserId())) {
                        texts.add(bean.type == 1 ? bean.content : bean.type + ":" + bean.content);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        settle();
        RongIMClient.getInstance().disconnect();
        RongIMClient.connect(MIA, null);
        settle();
        return texts;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private MainActivity messagesTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("MAIN_TAB_INDEX", 3);
        MainActivity main = show(Robolectric.buildActivity(MainActivity.class, intent)).get();
        settle();
        return main;
    }

    /**
     * Logs in (a new phone registers with the code that the server sent) through the app's calls, as the login
     * screens do, and connects the user's IM.
     */
    private static void signIn(String phone) {
        final UserInfo[] user = new UserInfo[1];
        boolean known = phone.startsWith("1380000000");
        if (!known) {
            HttpHelper.execute(null, EHttp.create(HttpApi.class).getSmsCode(json(Pair.create("phoneNum", phone))), new ApiCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                }
            });
            until(() -> BackendServer.store().smsCode(phone) != null);
        }
        RequestBody body = known ? json(Pair.create("phoneNum", phone), Pair.create("password", "e10adc3949ba59abbe56e057f20f883e"))
                : json(Pair.create("phoneNum", phone), Pair.create("smsCode", BackendServer.store().smsCode(phone)));
        HttpHelper.execute(null, known ? EHttp.create(HttpApi.class).login(body) : EHttp.create(HttpApi.class).register(body), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                user[0] = info;
            }

        });
        until(() -> user[0] != null);
        InfoUtils.saveUserInfo(user[0]);
        SPUtils.setBoolean(AppContextHolder.getContext(), "have_login", true);
        RongTokenManager.getInstance().reconnect();
        until(() -> user[0].getUserCode().equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    @SafeVarargs
    private static RequestBody json(Pair<String, String>... fields) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ParamsBuilder.build(fields));
    }

    private static void fromLeo(String text) {
        from(LEO, "Leo", text);
    }

    /** The other user, on their own phone, sends a text to the signed-in user. */
    private static void from(String userCode, String name, String text) {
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
    }

    private static <T extends Activity> T open(Class<T> type) {
        Intent started = nextStarted();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T screen = show(Robolectric.buildActivity(type, started)).get();
        settle();
        return screen;
    }

    /** Runs the main thread until the condition holds: the stand-in servers answer on other threads. */
    private static void until(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
