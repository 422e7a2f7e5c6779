package com.quatatec.get.chatroom;

import static com.quatatec.get.JobSteps.field;
import static com.quatatec.get.JobSteps.idle;
import static com.quatatec.get.JobSteps.itemOf;
import static com.quatatec.get.JobSteps.next;
import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.rowOf;
import static com.quatatec.get.JobSteps.signIn;
import static com.quatatec.get.JobSteps.text;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static com.quatatec.get.JobSteps.viewWithText;
import static com.quatatec.get.JobSteps.voiceChannel;
import static com.quatatec.get.JobSteps.voiceEngine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.get.JobSteps;
import com.quatatec.get.chatroom.activity.ChatRoomActivity;
import com.quatatec.get.chatroom.activity.ChatRoomCheckActivity;
import com.quatatec.get.chatroom.activity.ChatRoomSettingActivity;
import com.quatatec.get.chatroom.fragment.ChatRankingDialogFragment;
import com.quatatec.get.chatroom.fragment.ChatRankingTreasureListFragment;
import com.quatatec.get.chatroom.fragment.ChatRoomFragment;
import com.quatatec.get.chatroom.fragment.ChatRoomManagerFragmentDialog;
import com.quatatec.get.chatroom.fragment.ChatRoomMicEaringsFragmentDialog;
import com.quatatec.get.chatroom.fragment.LiveUserFragment;
import com.quatatec.get.chatroom.fragment.UserTaskRoomDialogFragment;
import com.quatatec.get.live.activity.LocalMusicSelectActivity;
import com.quatatec.get.live.activity.SendRedPackageActivity;
import com.quatatec.get.live.fragment.ChatRoomGiftPluginFragment;
import com.quatatec.get.live.fragment.ChatRoomUserCardDialogFragment;
import com.quatatec.get.live.liveim.messagebean.MessageUserBean;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.getting.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.chat.ImageUrlUtil;
import app.chat.LoginSession;
import backend.BackendServer;
import io.rong.imlib.RongIMClient;

/**
 * The party room (section 5): a logged-in user opens a party from the main screen through the room check, as the
 * party list does, against the backend and IM stand-ins, and uses it. Mia (10001) hosts "Late night chat" (3001),
 * Leo (10002) hosts the heart party "KTV for friends" (3002, seats by queue).
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomJobsTest {
    private static final String ROOM = "3001";
    private static final String HEART = "3002";
    private static final String MIA = "13800000001";
    private static final String LEO = "13800000002";
    private static final String IVY = "13800000003";
    private static final int[] SEATS = {R.id.user1, R.id.user2, R.id.user3, R.id.user4, R.id.user5, R.id.user6, R.id.user7, R.id.user8};

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Closes this test's screens: their views leave the app's event bus, the user leaves the room. */
    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void enterThePartySeeItsTitleAndCloseIt() throws Exception {
        String title = call(LEO, "/live/chat/setting/get", ROOM, "").get("roomTitle").getAsString();
        ChatRoomFragment room = enter(LEO, ROOM);
        View head = room.getView();
        until(() -> ImageUrlUtil.ellipsize(title, 10).equals(text(head.findViewById(R.id.tv_userName))));
        tap(head.findViewById(R.id.iv_close));
        assertTrue(room.getActivity().isFinishing());
    }

    @Test
    public void closingOnePartyAndEnteringAnotherJoinsTheOthersVoiceChannel() throws Exception {
        ChatRoomFragment first = enter(LEO, ROOM);
        until(() -> ROOM.equals(voiceChannel()));
        tap(first.getView().findViewById(R.id.iv_close));
        // the closed party is destroyed only after the next screens show
        assertTrue(first.getActivity().isFinishing());
        enter(LEO, HEART);
        until(() -> HEART.equals(voiceChannel()));
    }

    @Test
    public void takeASeatAndSeeMyselfOnIt() throws Exception {
        call(LEO, "/live/chat/mic/user/operate", ROOM, ",\"type\":2");
        ChatRoomFragment room = enter(LEO, ROOM);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(room.getView().findViewById(R.id.user1));
        until(() -> seat(ROOM, 2).contains("\"customerId\":\"10002\""));
        until(() -> texts(room.getView().findViewById(R.id.user1)).contains("Leo"));
    }

    @Test
    public void aGuestCannotTakeASeatThatTheHostLocked() throws Exception {
        String seat3 = ",\"number\":3,\"type\":";
        call(LEO, "/live/chat/mic/user/operate", ROOM, ",\"type\":2");
        call(MIA, "/live/chat/mic/host/operate", ROOM, seat3 + "5");
        try {
            ChatRoomFragment room = enter(LEO, ROOM);
            tap(room.getView().findViewById(R.id.user2));
            until(() -> "该位置当前不允许上麦".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(seat(ROOM, 3).contains("10002"));
        } finally {
            call(MIA, "/live/chat/mic/host/operate", ROOM, seat3 + "6");
        }
    }

    @Test
    public void hostSeatsAGuestFromTheQueue() throws Exception {
        call(IVY, "/live/chat/pal/mic/user/operate", HEART, ",\"type\":2");
        call(IVY, "/live/chat/pal/mic/user/operate", HEART, ",\"type\":3");
        ChatRoomFragment room = enter(LEO, HEART);
        tap(room.getView().findViewById(R.id.iv_up_mic));
        until(() -> popup() != null && texts(popup()).contains("Ivy"));
        View queue = popup();
        View row = itemOf(queue, "Ivy");
        tap(row.findViewById(R.id.tv_up_mic));
        until(() -> seatOf(HEART, "10003") > 0);
        until(() -> !texts(queue).contains("Ivy"));
    }

    @Test
    public void hostMovesTheHeartPartyToItsNextStage() throws Exception {
        call(LEO, "/live/chat/pal/mic/user/operate", HEART, ",\"number\":1,\"type\":1");
        int next = call(LEO, "/live/chat/pal/query", HEART, "").get("round").getAsInt() % 4 + 1;
        ChatRoomFragment room = enter(LEO, HEART);
        View stage = room.getView().findViewById(R.id.crStepView);
        until(stage::isShown);
        tap(stage);
        until(() -> call(LEO, "/live/chat/pal/query", HEART, "").get("round").getAsInt() == next);
        until(() -> text(room.getView().findViewById(R.id.iv_banner_hint)).startsWith(next + "."));
    }

    @Test
    public void seatEarningsListTheGiftsThatTheSeatGot() throws Exception {
        call(LEO, "/live/chat/pal/mic/user/operate", HEART, ",\"number\":1,\"type\":1");
        call(MIA, "/gift/optgift/sendChatGift", HEART, ",\"giftBaseNo\":\"101\",\"receiveId\":\"10002\",\"giftNum\":\"3\"");
        ChatRoomFragment room = enter(LEO, HEART);
        more(room, "麦位收益");
        DialogFragment earnings = dialogFragment(room, ChatRoomMicEaringsFragmentDialog.class);
        View list = earnings.getDialog().findViewById(R.id.base_recycler_view);
        until(() -> texts(list).contains("Mia") && texts(list).contains("x3"));
    }

    @Test
    public void aSeatedGuestPlaysAnEmojiOnHisSeat() throws Exception {
        call(LEO, "/live/chat/mic/user/operate", ROOM, ",\"type\":1");
        ChatRoomFragment room = enter(LEO, ROOM);
        ViewGroup emoji = seatView(room, "Leo").findViewById(R.id.view_svga_emoji);
        tap(room.getView().findViewById(R.id.iv_expression));
        until(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Dice"));
        tap(itemOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Dice"));
        until(() -> ((SVGAImageView) emoji.getChildAt(1)).getCallback() != null);
    }

    @Test
    public void hostOpensTheUserCardOfASeatedGuest() throws Exception {
        call(LEO, "/live/chat/mic/user/operate", ROOM, ",\"type\":1");
        ChatRoomFragment room = enter(MIA, ROOM);
        tap(seatView(room, "Leo"));
        ChatRoomUserCardDialogFragment card = dialogFragment(room, ChatRoomUserCardDialogFragment.class);
        View shown = card.getDialog().getWindow().getDecorView();
        until(() -> "Leo".equals(text(shown.findViewById(R.id.txt_nickName))));
    }

    @Test
    public void addLocalSongsAndPlayOneFromTheSeat() throws Exception {
        ContentResolver device = RuntimeEnvironment.getApplication().getContentResolver();
        for (String song : new String[]{"Moon walk", "Rain song"}) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Audio.Media.TITLE, song);
            v.put(MediaStore.Audio.Media.DISPLAY_NAME, song);
            v.put(MediaStore.Audio.Media.DURATION, 90000);
            v.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            v.put(MediaStore.Audio.Media.MIME_TYPE, "audio/x-wav");
            try (Cursor c = device.query(device.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v), null, null, null, null)) {
                c.moveToFirst();
                File file = new File(c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA)));
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), wav(90));
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call(LEO, "/live/chat/mic/user/operate", ROOM, ",\"type\":1");
        ChatRoomFragment room = enter(LEO, ROOM);
        more(room, "音乐");
        View music = popup();
        tap(music.findViewById(R.id.iv_add_music));
        LocalMusicSelectActivity pick = screen(LocalMusicSelectActivity.class, nextStarted());
        View list = pick.findViewById(R.id.rv_music_list);
        until(() -> texts(list).contains("Rain song.wav"));
        tap(itemOf(list, "Rain song.wav"));
        tap(pick.findViewById(R.id.submit));
        until(() -> texts(music).contains("Rain song.wav"));
        tap(itemOf(music, "Rain song.wav"));
        until(() -> "1:30".equals(text(music.findViewById(R.id.tv_end_time))));
        // the song plays at the volume that the bar shows, the full one at first
        assertEquals(100, ((SeekBar) music.findViewById(R.id.sb_live_music_volume)).getProgress());
        assertEquals(100, (int) field(voiceEngine(), "mixingVolume"));
    }

    @Test
    public void theFirstRechargeOfferShowsToAUserWhoNeverPaid() throws Exception {
        ChatRoomFragment room = enter(LEO, ROOM);
        until(() -> room.getView().findViewById(R.id.iv_first_recharge_right).isShown());
    }

    @Test
    public void shareThePartyToQQ() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        ChatRoomFragment room = enter(LEO, ROOM);
        more(room, "分享");
        ListView targets = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("QQ", targets.getAdapter().getItem(2));
        shadowOf(targets).performItemClick(2);
        Intent share = nextStarted();
        assertEquals("com.tencent.mobileqq", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/room/" + ROOM + "&appFrom=3"));
    }

    @Test
    public void inEarMonitoringNeedsAWiredHeadset() throws Exception {
        ChatRoomFragment room = enter(LEO, ROOM);
        more(room, "耳机监听");
        CompoundButton toggle = popup().findViewById(R.id.notify_mic_back);
        toggle.performClick();
        idle();
        assertEquals("使用有线耳机才能使用此功能", ShadowToast.getTextOfLatestToast());
        assertFalse(toggle.isChecked());
    }

    @Test
    public void collectThePartyFromItsHead() throws Exception {
        ChatRoomFragment room = enter(LEO, ROOM);
        tap(room.getView().findViewById(R.id.follows));
        until(() -> call(LEO, "/live/chat/roomDetail", ROOM, "").get("isCollect").getAsInt() == 1);
    }

    @Test
    public void aGiftFromTheBottomBarGoesToTheSeatedGuestAndEndsItsCombo() throws Exception {
        call(IVY, "/live/chat/mic/user/operate", ROOM, ",\"type\":1");
        int before = BackendServer.store().user("10003").wall.getOrDefault("live:101", 0);
        ChatRoomFragment room = enter(LEO, ROOM);
        seatView(room, "Ivy");
        tap(room.getView().findViewById(R.id.img_gift));
        Fragment[] panel = new Fragment[1];
        until(() -> (panel[0] = room.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatRoomGiftPluginFragment && f.getView() != null).findFirst().orElse(null)) != null);
        View gifts = panel[0].getView();
        // the panel opens on its first gift (Rose), for the guest on the seat
        until(() -> texts(gifts).contains("Luxury"));
        tap(gifts.findViewById(R.id.msg_tv_giving));
        until(() -> BackendServer.store().user("10003").wall.getOrDefault("live:101", 0) > before);
        // the combo button runs out; the message that ends the combo reaches the room, with its receivers
        View combo = gifts.findViewById(R.id.cnp_giftSend);
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return combo.getVisibility() != View.VISIBLE;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(room.getActivity().isFinishing());
    }

    @Test
    public void theHostClosesHerMicAndHerSeatGraysOut() throws Exception {
        call(MIA, "/live/chat/mic/user/operate", ROOM, ",\"number\":1,\"type\":1");
        try {
            ChatRoomFragment room = enter(MIA, ROOM);
            TextView name = room.getView().findViewById(R.id.micPresideUser).findViewById(R.id.iv_mic_nickname);
            until(() -> "Mia".equals(text(name)) && room.getView().findViewById(R.id.iv_mic).isShown());
            int gray = room.getResources().getColor(R.color.white50);
            assertNotEquals(gray, name.getCurrentTextColor());
            tap(room.getView().findViewById(R.id.iv_mic));
            until(() -> seat(ROOM, 1).contains("\"micSwitch\":0"));
            until(() -> name.getCurrentTextColor() == gray);
        } finally {
            call(MIA, "/live/chat/mic/user/operate", ROOM, ",\"type\":5");
            call(MIA, "/live/chat/mic/user/operate", ROOM, ",\"type\":2");
        }
    }

    @Test
    public void aGiftToTwoSeatsAddsLoveToTheOneStillSeatedWhenTheOtherLeftMeanwhile() throws Exception {
        call(IVY, "/live/chat/mic/user/operate", ROOM, ",\"type\":2");
        call(LEO, "/live/chat/mic/user/operate", ROOM, ",\"type\":1");
        ChatRoomFragment room = enter(LEO, ROOM);
        TextView love = seatView(room, "Leo").findViewById(R.id.tv_LoveValue);
        until(love::isShown);
        String before = text(love);
        // Mia's phone gave a rose to Ivy and Leo on their seats; Ivy had left hers by the time it reached Leo's phone
        JsonObject gift = call(MIA, "/gift/optgift/sendChatGift", ROOM,
                ",\"giftBaseNo\":\"101\",\"bannerMsgNo\":\"M1\",\"receiverList\":[{\"receiveId\":\"10003\"},{\"receiveId\":\"10002\"}]");
        gift.addProperty("type", 308);
        gift.addProperty("targetId", ROOM);
        gift.add("sendUser", new Gson().toJsonTree(new MessageUserBean("10001", "10001", "Mia", "", 2, 1, 1, 1)));
        JsonObject message = new JsonObject();
        message.addProperty("content", gift.toString());
        RongIMClient.publishChatRoomMessage("10001", ROOM, "LiveGift:QYTextMessage", message.toString().getBytes(StandardCharsets.UTF_8));
        until(() -> !before.equals(text(love)));
    }

    @Test
    public void theOnlineTabOfTheRankingsFollowsWhoIsInThePartyOnEachPull() throws Exception {
        ChatRoomFragment room = enter(LEO, ROOM);
        tap(room.getView().findViewById(R.id.ll_rank));
        Fragment treasure = page(dialogFragment(room, ChatRankingDialogFragment.class), ChatRankingTreasureListFragment.class);
        tap(itemOf(treasure.getView(), "在线"));
        View online = page(treasure, LiveUserFragment.class).getView();
        View list = online.findViewById(R.id.base_recycler_view);
        View empty = online.findViewById(R.id.ll_user_empty);
        SmartRefreshLayout pull = online.findViewById(R.id.refreshLayout);
        until(() -> texts(list).contains("Leo"));
        try {
            // the server no longer counts Leo in the party: the pull ends on an empty list with its note
            post("/live/chat/leave", "{\"roomId\":\"" + ROOM + "\"}", token(LEO));
            assertTrue(pull.autoRefresh());
            until(() -> empty.getVisibility() == View.VISIBLE);
            assertFalse(texts(list).contains("Leo"));
            // Mia comes in: the next pull shows her, without the note
            call(MIA, "/live/chat/join", ROOM, "");
            assertTrue(pull.autoRefresh());
            until(() -> texts(list).contains("Mia"));
            assertEquals(View.GONE, empty.getVisibility());
        } finally {
            post("/live/chat/leave", "{\"roomId\":\"" + ROOM + "\"}", token(MIA));
        }
    }

    @Test
    public void hostRenamesThePartyInItsSettings() throws Exception {
        String before = call(MIA, "/live/chat/setting/get", ROOM, "").get("roomTitle").getAsString();
        ChatRoomFragment room = enter(MIA, ROOM);
        more(room, "派对设置");
        ChatRoomSettingActivity settings = screen(ChatRoomSettingActivity.class, nextStarted());
        EditText title = settings.findViewById(R.id.title_et);
        until(() -> before.equals(title.getText().toString()));
        title.setText("Sunday songs");
        tap(settings.findViewById(R.id.save_content_tv));
        until(() -> "Sunday songs".equals(call(MIA, "/live/chat/setting/get", ROOM, "").get("roomTitle").getAsString()));
    }

    @Test
    public void roomTasksOpenFromTheMoreMenuAndABonusIsClaimed() throws Exception {
        ChatRoomFragment room = enter(LEO, ROOM);
        more(room, "任务");
        DialogFragment tasks = dialogFragment(room, UserTaskRoomDialogFragment.class);
        View shown = tasks.getDialog().getWindow().getDecorView();
        until(() -> viewWithText(shown, "新手任务") != null);
        // entering the party finished the task "Enter a party"
        until(() -> viewWithText(shown, "Enter a party") != null);
        tap(rowOf(viewWithText(shown, "Enter a party")).findViewById(R.id.btn));
        until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> task(LEO, "t1").get("state").getAsInt() == 2);
    }

    @Test
    public void rankingsOpenFromTheRankIcon() throws Exception {
        ChatRoomFragment room = enter(LEO, ROOM);
        tap(room.getView().findViewById(R.id.ll_rank));
        dialogFragment(room, ChatRankingDialogFragment.class);
    }

    @Test
    public void redPacketOfThePartyOpensTheSendScreen() throws Exception {
        ChatRoomFragment room = enter(LEO, ROOM);
        more(room, "红包");
        assertEquals(SendRedPackageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void hostOpensThePartyManagement() throws Exception {
        ChatRoomFragment room = enter(MIA, ROOM);
        more(room, "派对管理");
        dialogFragment(room, ChatRoomManagerFragmentDialog.class);
    }

    /** A tap well after the last one: the room's double-click guard (500 ms) reads the real clock. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        JobSteps.tap(view);
    }

    private void more(ChatRoomFragment room, String item) throws InterruptedException {
        tap(room.getView().findViewById(R.id.iv_more));
        View label = viewWithText(popup(), item);
        assertNotNull(item, label);
        tap((View) label.getParent());
    }

    /** A song as the device keeps it: silent 8-bit mono WAV at 4 kHz. */
    private static byte[] wav(int seconds) {
        int size = 4000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(4000).putInt(4000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(size);
        return b.array();
    }

    private static View popup() {
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return shown == null ? null : shown.getContentView();
    }

    /** The seat view that shows the user's name. */
    private static View seatView(ChatRoomFragment room, String name) {
        View[] found = new View[1];
        until(() -> {
            for (int id : SEATS) {
                if (texts(room.getView().findViewById(id)).contains(name)) {
                    found[0] = room.getView().findViewById(id);
                }
            }
            return found[0] != null;
        });
        return found[0];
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

    /** The fragment's own page of the given type, once its view is made. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(Fragment parent, Class<T> type) {
        Fragment[] found = new Fragment[1];
        until(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    private static String seat(String roomId, int number) {
        for (JsonElement e : call(LEO, "/live/chat/mic/list/optimize", roomId, "").getAsJsonArray("micList")) {
            if (e.getAsJsonObject().get("number").getAsInt() == number) {
                return e.toString();
            }
        }
        return "";
    }

    private static int seatOf(String roomId, String customerId) {
        for (JsonElement e : call(LEO, "/live/chat/mic/list/optimize", roomId, "").getAsJsonArray("micList")) {
            if (e.toString().contains("\"customerId\":\"" + customerId + "\"")) {
                return e.getAsJsonObject().get("number").getAsInt();
            }
        }
        return 0;
    }

    /** The user opens the party from the main screen through the room check, and waits for the room's data. */
    private ChatRoomFragment enter(String phone, String roomId) throws Exception {
        signIn(phone);
        MainActivity main = screen(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        until(LoginSession::isLoggedIn);
        ChatRoomCheckActivity.start(main, roomId, null);
        ChatRoomCheckActivity check = screen(ChatRoomCheckActivity.class, next(main));
        ChatRoomActivity party = screen(ChatRoomActivity.class, next(check));
        for (Fragment f : party.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatRoomFragment) {
                ChatRoomFragment room = (ChatRoomFragment) f;
                until(() -> room.getCRBeanInfo() != null);
                return room;
            }
        }
        throw new AssertionError("no room fragment");
    }

    /** The user's room task, as the server tells it (state 2: its bonus claimed). */
    private static JsonObject task(String phone, String taskId) {
        try {
            for (JsonElement t : post("/task/qryList", "{}", token(phone)).getAsJsonArray("data")) {
                if (taskId.equals(t.getAsJsonObject().get("taskId").getAsString())) {
                    return t.getAsJsonObject();
                }
            }
            throw new AssertionError("no task " + taskId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Another device's call on the room (data of the answer). */
    private static JsonObject call(String phone, String path, String roomId, String more) {
        try {
            return post(path, "{\"roomId\":\"" + roomId + "\"" + more + "}", token(phone)).getAsJsonObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private <T extends Activity> T screen(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen.setup().get();
    }
}
