package com.quatatec.get.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.activity.ChatRoomActivity;
import com.quatatec.get.chatroom.activity.ChatRoomCheckActivity;
import com.quatatec.get.chatroom.activity.ChatRoomSettingActivity;
import com.quatatec.get.chatroom.fragment.ChatRankingDialogFragment;
import com.quatatec.get.chatroom.fragment.ChatRoomFragment;
import com.quatatec.get.chatroom.fragment.ChatRoomManagerFragmentDialog;
import com.quatatec.get.chatroom.fragment.UserTaskRoomDialogFragment;
import com.quatatec.get.live.activity.SendRedPackageActivity;
import com.quatatec.get.live.fragment.ChatRoomGiftPluginFragment;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.getting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.chat.ImageUrlUtil;
import app.chat.UserSession2;
import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The party room (section 5): a logged-in user (Leo, 10002) opens Mia's party "Late night chat" (3001) from the main
 * screen through the room check, as the party list does, against the backend and IM stand-ins, and uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomJobsTest {
    private static final String ROOM = "3001";
    private static final String MIA = "13800000001";
    private static final String LEO = "13800000002";

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServers() throws Exception {
        BackendServer.start();
        HttpHelper.init();
    }

    /** Closes this test's screens: their views leave the app's event bus. */
    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void enterThePartySeeItsTitleAndCloseIt() throws Exception {
        String title = call(LEO, "/live/chat/setting/get", "{\"roomId\":\"" + ROOM + "\"}").get("roomTitle").getAsString();
        ChatRoomFragment room = enter(LEO);
        View head = room.getView();
        until(() -> ImageUrlUtil.ellipsize(title, 10).equals(text(head.findViewById(R.id.tv_userName))));
        tap(head.findViewById(R.id.iv_close));
        assertTrue(room.getActivity().isFinishing());
    }

    @Test
    public void takeASeat() throws Exception {
        ChatRoomFragment room = enter(LEO);
        until(() -> room.getCRBeanInfo() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(room.getView().findViewById(R.id.user1));
        until(() -> seat(2).contains("\"customerId\":\"10002\""));
    }

    @Test
    public void aGuestCannotTakeASeatThatTheHostLocked() throws Exception {
        String seat3 = "{\"roomId\":\"" + ROOM + "\",\"number\":3,\"type\":";
        call(MIA, "/live/chat/mic/host/operate", seat3 + "5}");
        try {
            ChatRoomFragment room = enter(LEO);
            until(() -> room.getCRBeanInfo() != null);
            tap(room.getView().findViewById(R.id.user2));
            until(() -> "该位置当前不允许上麦".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(!seat(3).contains("10002"));
        } finally {
            call(MIA, "/live/chat/mic/host/operate", seat3 + "6}");
        }
    }

    @Test
    public void inEarMonitoringNeedsAWiredHeadset() throws Exception {
        ChatRoomFragment room = enter(LEO);
        until(() -> room.getCRBeanInfo() != null);
        more(room, "耳机监听");
        View monitor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        CompoundButton toggle = monitor.findViewById(R.id.notify_mic_back);
        tap(toggle);
        assertEquals("使用有线耳机才能使用此功能", ShadowToast.getTextOfLatestToast());
        assertTrue(!toggle.isChecked());
    }

    @Test
    public void collectThePartyFromItsHead() throws Exception {
        ChatRoomFragment room = enter(LEO);
        until(() -> room.getCRBeanInfo() != null);
        tap(room.getView().findViewById(R.id.follows));
        until(() -> call(LEO, "/live/chat/roomDetail", "{\"roomId\":\"" + ROOM + "\"}").get("isCollect").getAsInt() == 1);
    }

    @Test
    public void giftPanelOpensFromTheBottomBar() throws Exception {
        ChatRoomFragment room = enter(LEO);
        until(() -> room.getCRBeanInfo() != null);
        tap(room.getView().findViewById(R.id.img_gift));
        until(() -> room.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ChatRoomGiftPluginFragment && f.getView() != null));
    }

    @Test
    public void hostRenamesThePartyInItsSettings() throws Exception {
        ChatRoomFragment room = enter(MIA);
        until(() -> room.getCRBeanInfo() != null);
        more(room, "派对设置");
        ChatRoomSettingActivity settings = open(ChatRoomSettingActivity.class);
        EditText title = settings.findViewById(R.id.title_et);
        until(() -> "Late night chat".equals(title.getText().toString()));
        title.setText("Sunday songs");
        tap(settings.findViewById(R.id.save_content_tv));
        until(() -> "Sunday songs".equals(call(MIA, "/live/chat/setting/get", "{\"roomId\":\"" + ROOM + "\"}").get("roomTitle").getAsString()));
    }

    @Test
    public void roomTasksOpenFromTheMoreMenu() throws Exception {
        ChatRoomFragment room = enter(LEO);
        until(() -> room.getCRBeanInfo() != null);
        more(room, "任务");
        DialogFragment tasks = dialogFragment(room, UserTaskRoomDialogFragment.class);
        until(() -> viewWithText(tasks.getDialog().getWindow().getDecorView(), "新手任务") != null);
    }

    @Test
    public void rankingsOpenFromTheRankIcon() throws Exception {
        ChatRoomFragment room = enter(LEO);
        until(() -> room.getCRBeanInfo() != null);
        tap(room.getView().findViewById(R.id.ll_rank));
        dialogFragment(room, ChatRankingDialogFragment.class);
    }

    @Test
    public void redPacketOfThePartyOpensTheSendScreen() throws Exception {
        ChatRoomFragment room = enter(LEO);
        until(() -> room.getCRBeanInfo() != null);
        more(room, "红包");
        Intent send = nextStarted();
        assertEquals(SendRedPackageActivity.class.getName(), send.getComponent().getClassName());
    }

    @Test
    public void hostOpensThePartyManagement() throws Exception {
        ChatRoomFragment room = enter(MIA);
        until(() -> room.getCRBeanInfo() != null);
        more(room, "派对管理");
        dialogFragment(room, ChatRoomManagerFragmentDialog.class);
    }

    private void more(ChatRoomFragment room, String item) {
        tap(room.getView().findViewById(R.id.iv_more));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View label = viewWithText(popup.getContentView(), item);
        assertNotNull(item, label);
        tap(((View) label.getParent()));
    }

    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T dialogFragment(ChatRoomFragment room, Class<T> type) {
        Fragment[] found = new Fragment[1];
        until(() -> {
            for (Fragment f : room.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    private static JsonObject seats() throws Exception {
        return call(LEO, "/live/chat/mic/list/optimize", "{\"roomId\":\"" + ROOM + "\"}");
    }

    private static String seat(int number) {
        try {
            for (com.google.gson.JsonElement e : seats().getAsJsonArray("micList")) {
                if (e.getAsJsonObject().get("number").getAsInt() == number) {
                    return e.toString();
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return "";
    }

    private ChatRoomFragment enter(String phone) throws Exception {
        InfoUtils.saveUserInfo(new Gson().fromJson(login(phone), UserInfo.class));
        SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "have_login", true);
        MainActivity main = show(Robolectric.buildActivity(MainActivity.class));
        until(() -> UserSession2.isLoggedIn());
        ChatRoomCheckActivity.start(main, ROOM, null);
        open(ChatRoomCheckActivity.class);
        ChatRoomActivity party = open(ChatRoomActivity.class);
        for (Fragment f : party.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatRoomFragment) {
                return (ChatRoomFragment) f;
            }
        }
        throw new AssertionError("no room fragment");
    }

    private static JsonObject call(String phone, String path, String json) {
        try {
            return post(path, json, login(phone).get("token").getAsString());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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

    /** A tap well after the last one: the room refuses double clicks (500 ms). */
    private static void tap(View view) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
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
        return show(Robolectric.buildActivity(type, intent));
    }

    private <T extends Activity> T show(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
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
