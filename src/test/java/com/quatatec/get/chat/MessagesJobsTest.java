package com.quatatec.get.chat;

import static com.quatatec.get.JobSteps.idle;
import static com.quatatec.get.JobSteps.itemOf;
import static com.quatatec.get.JobSteps.letAnswersLand;
import static com.quatatec.get.JobSteps.login;
import static com.quatatec.get.JobSteps.newUser;
import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.press;
import static com.quatatec.get.JobSteps.received;
import static com.quatatec.get.JobSteps.signIn;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.text;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.until;
import static com.quatatec.get.JobSteps.viewWithText;
import static com.quatatec.get.JobSteps.writes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.im.IMManager;
import com.google.gson.JsonObject;
import com.quatatec.get.chat.activity.AddFriendActivity;
import com.quatatec.get.chat.activity.ChatActivity;
import com.quatatec.get.chat.activity.FriendActivity;
import com.quatatec.get.chat.activity.NoticeActivity;
import com.quatatec.get.chat.activity.PrivateChatActivity;
import com.quatatec.get.chat.activity.WordMatchingActivity;
import com.quatatec.get.chat.adapter.FriendPageAdapter;
import com.quatatec.get.chat.messagebean.ChatMessageGiftBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.get.activity.GetMainActivity;
import com.quatatec.get.get.activity.GetResultActivity;
import com.quatatec.get.get.activity.VoiceChatActivity;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.model.shumei.function.ShuMei;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.MQTTUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.getting.R;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.RongTokenManager;
import app.chat.Router;
import backend.BackendServer;
import io.rong.calllib.RongCallClient;
import io.rong.imlib.RongIMClient;

/**
 * The messages tab, one-to-one chat and the time-limited matching, each from the screen that opens it, against the
 * stand-in backend, its MQTT matching service and the IM hub. The other users act from their own "phones": their hub
 * clients and HTTP calls. Tests whose result hangs on a user's relations, counts or balance use a new account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MessagesJobsTest {
    private static final String MIA = "10001", LEO = "10002", IVY = "10003";

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Before
    public void signInAsMia() throws Exception {
        enter("13800000001");
    }

    @Test
    public void conversationListShowsTheLatestMessageOpensTheChatAndDeletesTheConversation() {
        fromLeo("hello Mia");
        MainActivity main = messagesTab();
        until(() -> texts(main.getWindow().getDecorView()).contains("hello Mia"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("Leo"));

        View row = itemOf(main.getWindow().getDecorView(), "hello Mia");
        tap(row);
        ChatActivity chat = opened(ChatActivity.class);
        assertEquals("Leo", text(chat.findViewById(R.id.tv_user_name)));
        until(() -> texts(chat.findViewById(R.id.recyclerView)).contains("hello Mia"));

        assertTrue("the long press is consumed, so no click opens the chat too", row.performLongClick());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        until(() -> !texts(main.getWindow().getDecorView()).contains("hello Mia"));
    }

    @Test
    public void chatSendsTextAndEmojiThenCopiesAndRecallsIt() {
        ChatActivity chat = chatWithLeo();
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
        until(() -> received(LEO).contains(sent));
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
    public void chatSendsAPhotoFromTheGallery() throws Exception {
        ChatActivity chat = chatWithLeo();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        plugin(chat, 1);
        Intent asked = shadowOf(chat).getNextStartedActivityForResult().intent;
        File png = new File(chat.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent();
        picked.setClipData(new ClipData("photo", new String[]{"image/png"}, new ClipData.Item(Uri.fromFile(png))));
        shadowOf(chat).receiveResult(asked, Activity.RESULT_OK, picked);
        until(() -> newestToLeo().startsWith("2:") && newestToLeo().contains(System.getProperty("get.host") + "/files/"));
    }

    @Test
    public void chatSendsAVoiceClipHeldOnTheRecordButton() throws Exception {
        ChatActivity chat = chatWithLeo();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        plugin(chat, 0);
        chat.findViewById(R.id.recorder_chr_time).dispatchWindowVisibilityChanged(View.VISIBLE);
        View button = chat.findViewById(R.id.recorder_iv_button);
        button.performLongClick();
        try (FileOutputStream clip = new FileOutputStream(RecorderManager.getInstance().getCurrentPath())) {
            clip.write(new byte[2048]);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, at[0], at[1], 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, at[0], at[1], 0));
        until(() -> newestToLeo().startsWith("3:" + System.getProperty("get.host") + "/files/"));
    }

    @Test
    public void chatFollowsReportsAndBlocksTheOtherUser() throws Exception {
        String me = enter(newUser());
        writes(IVY, "Ivy", "hi from Ivy");
        MainActivity main = messagesTab();
        until(() -> texts(main.getWindow().getDecorView()).contains("hi from Ivy"));
        tap(itemOf(main.getWindow().getDecorView(), "hi from Ivy"));
        ChatActivity chat = opened(ChatActivity.class);
        until(() -> chat.findViewById(R.id.tv_follow).getVisibility() == View.VISIBLE);
        tap(chat.findViewById(R.id.tv_follow));
        until(() -> chat.findViewById(R.id.tv_follow).getVisibility() == View.GONE);
        assertTrue(BackendServer.store().user(me).follows.containsKey(IVY));

        tap(chat.findViewById(R.id.img_more));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.report)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        Intent report = nextStarted();
        assertTrue(report.getComponent().getClassName().endsWith(".ReportActivity"));
        assertEquals(IVY, report.getStringExtra("reportedUserCode"));

        tap(chat.findViewById(R.id.img_more));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        until(chat::isFinishing);
        assertTrue(BackendServer.store().user(me).blocks.containsKey(IVY));
        assertFalse(BackendServer.store().user(me).follows.containsKey(IVY));
    }

    @Test
    public void giftSentInChatCostsItsPriceAndReachesTheOtherSide() {
        ChatActivity chat = chatWithLeo();
        int before = BackendServer.store().user(MIA).balance;
        plugin(chat, 4);
        RecyclerView gifts = firstList(chat.findViewById(R.id.layout_container));
        until(() -> gifts.getChildCount() == 3);
        tap(itemOf(gifts, "Star"));
        until(() -> BackendServer.store().user(MIA).balance == before - 50);
        until(() -> newestToLeo().equals("6:null"));
    }

    @Test
    public void twoGiftsFromLeoInQuickSuccessionPlayOneAfterTheOther() {
        ChatActivity chat = chatWithLeo();
        giftFromLeo("Rose");
        // the first gift's animation has just started when the second arrives
        for (int i = 0; i < 100 && chat.getSupportFragmentManager().findFragmentByTag("GiftAnimFragment") == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        giftFromLeo("Star");
        // the first animation, which the second took the place of, ends too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(chat.getSupportFragmentManager().findFragmentByTag("GiftAnimFragment"));
    }

    @Test
    public void privateChatOpenedFromARoomSendsAText() {
        PrivateChatActivity.start(RuntimeEnvironment.getApplication(), LEO, "Leo");
        PrivateChatActivity chat = opened(PrivateChatActivity.class);
        assertEquals("Leo", text(chat.findViewById(R.id.tv_user_name)));
        ((EditText) chat.findViewById(R.id.msg_edt_input)).setText("from the party room");
        tap(chat.findViewById(R.id.tv_send));
        until(() -> received(LEO).contains("from the party room"));
        chat.onBackPressed();
        until(() -> texts(chat.findViewById(R.id.recyclerView)).contains("from the party room"));
    }

    @Test
    public void addressBookListsFriendsFollowingAndFansAndOpensAddFriend() throws Exception {
        String me = enter(newUser());
        long now = System.currentTimeMillis();
        BackendServer.store().user(me).follows.put(LEO, now);
        BackendServer.store().user(LEO).follows.put(me, now);
        BackendServer.store().user(me).follows.put(MIA, now);
        BackendServer.store().user(IVY).follows.put(me, now);
        MainActivity main = messagesTab();
        tap((View) main.findViewById(R.id.tvRedDot).getParent());
        FriendActivity book = opened(FriendActivity.class);
        ViewPager pages = book.findViewById(R.id.friend_view_pager);
        List<List<String>> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.setCurrentItem(i);
            idle();
            View page = ((FriendPageAdapter) pages.getAdapter()).getItem(i).getView();
            until(() -> firstList(page).getChildCount() > 0);
            shown.add(texts(page));
        }
        assertTrue(shown.get(0).contains("Leo") && !shown.get(0).contains("Mia") && !shown.get(0).contains("Ivy"));
        assertTrue(shown.get(1).contains("Leo") && shown.get(1).contains("Mia") && !shown.get(1).contains("Ivy"));
        assertTrue(shown.get(2).contains("Leo") && shown.get(2).contains("Ivy") && !shown.get(2).contains("Mia"));

        tap(viewWithText(book.getWindow().getDecorView(), "添加好友"));
        opened(AddFriendActivity.class);
    }

    @Test
    public void systemNoticesOpenFromTheOfficialRowAndClearAll() throws Exception {
        enter(newUser());
        String welcome = BackendServer.store().seed.get("welcomeNotice").getAsString();
        MainActivity main = messagesTab();
        tap(itemOf(main.getWindow().getDecorView(), "官方通知"));
        NoticeActivity notices = opened(NoticeActivity.class);
        until(() -> texts(notices.getWindow().getDecorView()).contains(welcome));
        tap(viewWithText(notices.getWindow().getDecorView(), "清除全部"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        until(() -> !texts(notices.getWindow().getDecorView()).contains(welcome));
    }

    @Test
    public void matchingHomeShowsTodaysCountsAndStartsATextMatch() throws Exception {
        enter(newUser());
        GetMainActivity home = matchingHome();
        until(() -> "今天剩余3次".equals(text(home.findViewById(R.id.tvTextCount)))); // as the rules dialog says
        assertEquals("今天剩余3次", text(home.findViewById(R.id.tvVoiceCount)));
        tap(home.findViewById(R.id.btnTextGet));
        Intent search = nextStarted();
        assertEquals(GetResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("1", search.getStringExtra("chatType"));
    }

    @Test
    public void textMatchIsFoundOverMqttAndOpensTheTimedChat() throws Exception {
        JsonObject other = login(newUser());
        String me = enter(newUser());
        GetMainActivity home = matchingHome();
        untilTheAppHearsItsMatchTopic(me);
        post("/getcurrency/v1/getOnce/joinMatch", "{\"requestId\":\"other-1\",\"chatType\":\"1\"}", other.get("token").getAsString());
        tap(home.findViewById(R.id.btnTextGet));
        opened(GetResultActivity.class);
        Intent chat = nextStarted();
        assertEquals(WordMatchingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.get("userCode").getAsString(), chat.getStringExtra("targetID"));
        assertTrue(BackendServer.store().seed.getAsJsonObject("getOnce").get("breakthroughs").toString()
                .contains(chat.getStringExtra("breakthrough")));
    }

    @Test
    public void voiceMatchSearchedFirstMeetsTheNextUserAndOpensTheCall() throws Exception {
        JsonObject other = login(newUser());
        String me = enter(newUser());
        GetMainActivity home = matchingHome();
        untilTheAppHearsItsMatchTopic(me);
        List<String> heard = new CopyOnWriteArrayList<>(); // what the app's match topic carries, heard beside it
        MqttClient listener = new MqttClient(System.getProperty("get.mqtt"), "listener-" + me, new MemoryPersistence());
        listener.connect();
        listener.subscribe("match_c/" + me, 2, (topic, message) -> heard.add(new String(message.getPayload(), "UTF-8")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        tap(home.findViewById(R.id.btnVoiceGet));
        opened(GetResultActivity.class);
        post("/getcurrency/v1/getOnce/joinMatch", "{\"requestId\":\"other-2\",\"chatType\":\"2\"}", other.get("token").getAsString());
        VoiceChatActivity call = opened(VoiceChatActivity.class);
        assertEquals(other.get("userCode").getAsString(), call.getIntent().getStringExtra("targetID"));
        untilTheAppHearsItsMatchTopic(me);
        listener.disconnect();
        listener.close();
        assertFalse(heard.toString(), heard.toString().contains("\"actionType\":3")); // the app's cancel after the match: no "left"
        assertFalse(call.isFinishing());
    }

    @Test
    public void timedChatWithTheMatchSendsTextAndALike() {
        WordMatchingActivity.start(RuntimeEnvironment.getApplication(), LEO, "", "Cats or dogs?");
        WordMatchingActivity chat = opened(WordMatchingActivity.class);
        until(() -> texts(chat.getWindow().getDecorView()).toString().contains("Cats or dogs?"));
        ((EditText) chat.findViewById(R.id.msg_edt_input)).setText("dogs, always");
        tap(chat.findViewById(R.id.tv_send));
        until(() -> newestToLeo().equals("dogs, always"));
        tap(chat.findViewById(R.id.ivSelfLove));
        until(() -> newestToLeo().equals("201:null"));
    }

    @Test
    public void voiceCallWithTheMatchCallsLikesAndHangsUp() throws Exception {
        RongIMClient.connect(LEO, null);
        RongIMClient.connect(MIA, null);
        VoiceChatActivity.start(RuntimeEnvironment.getApplication(), LEO, "", true);
        ActivityController<VoiceChatActivity> call = Robolectric.buildActivity(VoiceChatActivity.class, nextStarted());
        show(call);
        idle();
        assertEquals(LEO, RongCallClient.getInstance().getCallSession().getTargetId());
        letAnswersLand(); // the like goes out once Leo's profile is in
        tap(call.get().findViewById(R.id.img_like));
        until(() -> newestToLeo().equals("201:null"));
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        View speaker = call.get().findViewById(R.id.img_voice);
        boolean was = speaker.isSelected();
        assertEquals(was, audio.isSpeakerphoneOn());
        press(speaker);
        assertEquals(!was, speaker.isSelected());
        assertEquals(!was, audio.isSpeakerphoneOn());
        call.pause().stop().destroy();
        screens.remove(call);
        idle();
        assertNull(RongCallClient.getInstance().getCallSession());
        until(() -> newestToLeo().equals("204:null"));
    }

    // --- the rules and error paths these jobs rest on

    @Test
    public void chatRefusesATextWithAListedWordAndSendsACleanOne() {
        boolean was = ShuMei.enabled;
        ShuMei.enabled = true; // as the start's dictionary sets it when im_shumei_status is "1"
        try {
            ChatActivity chat = chatWithLeo();
            EditText input = chat.findViewById(R.id.msg_edt_input);
            String listed = "官方 " + System.nanoTime(), clean = "clean " + System.nanoTime();
            input.setText(listed);
            tap(chat.findViewById(R.id.tv_send));
            until(() -> "你发送的消息存在违规内容".equals(ShadowToast.getTextOfLatestToast()));
            input.setText(clean);
            tap(chat.findViewById(R.id.tv_send));
            until(() -> received(LEO).contains(clean));
            assertFalse(received(LEO).contains(listed));
        } finally {
            ShuMei.enabled = was;
        }
    }

    @Test
    public void giftPanelShowsABalanceOfTenThousandsAndMoreInW() throws Exception {
        String me = enter(newUser());
        BackendServer.store().user(me).balance = 15000;
        ChatActivity chat = chatWithLeo();
        plugin(chat, 4);
        TextView money = chat.findViewById(R.id.tv_money);
        until(() -> "1.5w".equals(text(money)));
    }

    @Test
    public void giftDearerThanTheBalanceIsRefusedBeforeAnyRequest() throws Exception {
        String me = enter(newUser());
        ChatActivity chat = chatWithLeo();
        plugin(chat, 4);
        RecyclerView gifts = firstList(chat.findViewById(R.id.layout_container));
        until(() -> gifts.getChildCount() == 3);
        tap(itemOf(gifts, "Crown"));
        assertEquals("金币余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(100, BackendServer.store().user(me).balance);
    }

    @Test
    public void bannedUserIsToldWhyAndNoChatOpens() throws Exception {
        enter("13800000003");
        String hey = "hey " + System.nanoTime();
        fromLeo(hey);
        MainActivity main = messagesTab();
        until(InfoUtils::isForbidden);
        tap(itemOf(main.getWindow().getDecorView(), hey));
        List<String> dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(String.join(" ", dialog).contains("暂时无法使用此功能，请在2030-01-01 00:00:00后尝试"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // --- the screens this class opens, the signed-in user's phone and the other side

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private static <T extends Activity> ActivityController<T> show(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup();
    }

    /** Closes the screens, so that their event and IM listeners don't outlive the test, and the app's MQTT client. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        try {
            MQTTUtils.getInstance().close();
        } catch (RuntimeException e) {
            // Paho's service can release its wake lock once too often while disconnecting ("WakeLock under-locked");
            // the app's client is dropped all the same
        }
        idle();
    }

    /** The next screen that the app started, opened as the system would. */
    private static <T extends Activity> T opened(Class<T> type) {
        Intent started = nextStarted();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T screen = show(Robolectric.buildActivity(type, started)).get();
        idle();
        return screen;
    }

    /** Signs the app in as the phone's user and connects the user's IM, as the login screens do; the user code. */
    private static String enter(String phone) throws Exception {
        signIn(phone);
        RongTokenManager.getInstance().reconnect();
        String me = InfoUtils.getUserCode();
        until(() -> me.equals(RongIMClient.getInstance().getCurrentUserId()));
        return me;
    }

    private MainActivity messagesTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("MAIN_TAB_INDEX", 3);
        MainActivity main = show(Robolectric.buildActivity(MainActivity.class, intent)).get();
        idle();
        return main;
    }

    /** The chat with Leo, opened from the row of the conversation list that a new message of his made. */
    private ChatActivity chatWithLeo() {
        String hey = "hey " + System.nanoTime();
        fromLeo(hey);
        MainActivity main = messagesTab();
        until(() -> texts(main.getWindow().getDecorView()).contains(hey));
        tap(itemOf(main.getWindow().getDecorView(), hey));
        ChatActivity chat = opened(ChatActivity.class);
        until(() -> texts(chat.findViewById(R.id.recyclerView)).contains(hey));
        return chat;
    }

    /** Taps the chat's input plugin (voice, photo, camera, emoji, gift). */
    private static void plugin(Activity chat, int index) {
        tap(((ViewGroup) chat.findViewById(R.id.plugin_layout)).getChildAt(index));
    }

    private static View menu(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static RecyclerView firstList(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = firstList(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The matching home, opened by its route as the home screen's shortcut does, with the MQTT service bound. Frames
     * are drawn only as the test's clock moves: idling through the search screen's slow bullet scroll would otherwise
     * move the clock past the search's 30 s timeout at once, which cancels the search (actionType 4).
     */
    private GetMainActivity matchingHome() {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        MqttService mqtt = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), mqtt.onBind(new Intent()));
        Router.navigate(app, "/chat/GetMainActivity", null, null, -1);
        GetMainActivity home = opened(GetMainActivity.class);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivClose));
        return home;
    }

    /** Waits until messages on the user's match topic reach the app: a probe that the app counts and ignores. */
    private static void untilTheAppHearsItsMatchTopic(String userCode) throws MqttException {
        MqttClient probe = new MqttClient(System.getProperty("get.mqtt"), "probe-" + userCode, new MemoryPersistence());
        probe.connect();
        int heard = MQTTUtils.getInstance().count;
        until(() -> {
            try {
                probe.publish("match_c/" + userCode, "{}".getBytes(), 0, false);
            } catch (MqttException e) {
                throw new AssertionError(e);
            }
            return MQTTUtils.getInstance().count > heard;
        });
        probe.disconnect();
        probe.close();
    }

    private static String newestToLeo() {
        List<String> all = received(LEO);
        return all.isEmpty() ? "" : all.get(0);
    }

    /** Leo, on his phone, gives Mia a gift in their chat: the gift message that his app sends through the IM hub. */
    private static void giftFromLeo(String name) {
        String me = InfoUtils.getUserCode();
        ChatMessageGiftBean.GiftBean gift = new ChatMessageGiftBean.GiftBean();
        gift.giftName = name;
        gift.giftIcon = System.getProperty("get.host") + "/img/fdd835.png";
        ChatMessageGiftBean bean = new ChatMessageGiftBean(gift);
        bean.type = 6;
        bean.senderId = LEO;
        bean.targetId = me;
        bean.sendTime = System.currentTimeMillis();
        bean.sendUser = new ChatUserBean("Leo", "", 1, 27, LEO);
        bean.receiveUser = new ChatUserBean(InfoUtils.getNickName(), "", 2, 28, me);
        RongIMClient.connect(LEO, null);
        IMManager.getInstance().getMessageManager().sendJsonForYamiMessage(me, bean, true, null);
        RongIMClient.getInstance().disconnect();
        RongIMClient.connect(me, null);
    }

    private static void fromLeo(String text) {
        writes(LEO, "Leo", text);
    }
}
