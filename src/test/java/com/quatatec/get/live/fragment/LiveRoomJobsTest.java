package com.quatatec.get.live.fragment;

import static com.quatatec.get.JobSteps.field;
import static com.quatatec.get.JobSteps.idle;
import static com.quatatec.get.JobSteps.letAnswersLand;
import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.open;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.rowOf;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.text;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static com.quatatec.get.JobSteps.viewWithText;
import static com.quatatec.get.JobSteps.voiceChannel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.im.util.GsonUtil;
import com.google.gson.JsonObject;
import com.quatatec.get.live.activity.SendRedPackageActivity;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.ChatRoomMessageEntity;
import com.quatatec.get.live.liveim.messagebean.MessageTextBean;
import com.quatatec.get.live.liveim.messagebean.MessageUserBean;
import com.quatatec.get.live.liveim.messagebean.MessageWelcomeBean;
import com.quatatec.get.live.liveim.utils.ChatRoomMessageType;
import com.quatatec.get.trends.activity.ReportActivity;
import com.quatatec.getting.R;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.chat.ChatRoomGiftDao;
import app.chat.GiftRecordStore;
import app.chat.GiftUploader;
import backend.BackendServer;
import io.agora.rtc.RtcEngine;
import io.rong.imlib.RongIMClient;

/**
 * The live room as an audience member (Mia, 10001) sees it: opened from the live tab of the main screen, against the
 * backend stand-in and the IM hub.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest extends LiveRoomSteps {

    @Test
    public void watchesTheRoomAndSwipesToTheNext() {
        openLeosRoom();
        swipeTo(2, "Ivy");
        // Ivy's is a voice room: the voice engine (Agora) plays it, where the player pulled Leo's video stream
        until(() -> "2002".equals(voiceChannel()));
    }

    @Test
    public void swipesFromTheVoiceRoomBackToTheVideoRoomAndLetsTheVoiceEngineGo() throws Exception {
        openLeosRoom();
        swipeTo(2, "Ivy");
        until(() -> "2002".equals(voiceChannel()));
        swipeTo(0, "Leo");
        // the player plays Leo's room again, and the voice engine of Ivy's room is destroyed, not left behind
        until(() -> voiceChannel() == null);
        Field made = RtcEngine.class.getDeclaredField("instance");
        made.setAccessible(true);
        assertNull(made.get(null));
    }

    @Test
    public void showsTheNobleWelcomeOfTheRoomSwipedTo() {
        openLeosRoom();
        swipeTo(2, "Ivy");
        // Leo, a marquis, comes into Ivy's room: his app sends his welcome into its chat room
        MessageUserBean leo = new MessageUserBean("10002", "10002", "Leo", "", 1, 27, 0, 0);
        leo.setNobleLevel(5);
        leo.setNobleName("侯爵");
        sends("2002", leo, new MessageWelcomeBean(), ChatRoomMessageType.ENTER_TYPE.getType());
        View welcome = audience().getView().findViewById(R.id.view_noble_welcome);
        until(() -> "Leo".contentEquals(((TextView) welcome.findViewById(R.id.tv_user_name)).getText()));
        assertEquals(View.VISIBLE, welcome.getVisibility());
        assertEquals(0f, welcome.getTranslationX(), 0f);
        // Mia, a duke, comes in while Leo's welcome shows: hers follows once his has slid out
        MessageUserBean mia = new MessageUserBean("10001", "10001", "Mia", "", 2, 27, 0, 0);
        mia.setNobleLevel(6);
        mia.setNobleName("公爵");
        sends("2002", mia, new MessageWelcomeBean(), ChatRoomMessageType.ENTER_TYPE.getType());
        until(() -> "Mia".contentEquals(((TextView) welcome.findViewById(R.id.tv_user_name)).getText()));
        assertEquals(View.VISIBLE, welcome.getVisibility());
    }

    @Test
    public void showsTheAnchorLevelThatTheAnchorsLineCarries() {
        openLeosRoom();
        // Leo says a line in his room: his app sends him as its anchor (identity 5), at the anchor level of his card
        MessageUserBean leo = new MessageUserBean("10002", "10002", "Leo", "", 1, 27, 5, 1);
        ChatRoomMessageEntity line = new ChatRoomMessageEntity();
        line.setContent("anchor hello 26");
        sends("2001", leo, line, ChatRoomMessageType.TEXT_TYPE.getType());
        RecyclerView messages = audience().getView().findViewById(R.id.rv_message_list);
        until(() -> String.join("", texts(messages)).contains("anchor hello 26"));
        View row = rowOf(viewWithText(messages, "anchor hello 26"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_anchor).getVisibility());
        assertEquals("1", text(row.findViewById(R.id.tv_anchor_level)));
    }

    @Test
    public void sendsAGiftToTheAnchorFromTheGiftPanel() {
        openLeosRoom();
        int before = received("101");
        tap(audience().getView().findViewById(R.id.img_gift));
        GiftPluginFragment gifts = child(GiftPluginFragment.class);
        until(() -> gifts.giftAdapter != null && gifts.giftAdapter.getRecyclerViews().get(0).getChildCount() > 0);
        tap(gifts.giftAdapter.getRecyclerViews().get(0).getChildAt(0));
        tap(gifts.getView().findViewById(R.id.msg_tv_giving));
        assertEquals("101", gifts.currentGift.giftBaseNo);
        until(() -> received("101") == before + 1);
    }

    @Test
    public void giftsStoredWhileTheStoredOnesAreReportedStayForTheirOwnReport() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GiftRecordStore.saveRecord(app, roseHit("2001", "2"), "", "A10001sent");
        ChatRoomGiftDao.saveChatRoomGift(app, new HashMap<>(roseHit("3001", "2")), "", TO_LEO, "A10001sentProp");
        // as entering a room does; the next hits are stored before the server answers
        GiftUploader.uploadPendingRecords();
        GiftRecordStore.saveRecord(app, roseHit("2001", "3"), "", "A10001next");
        ChatRoomGiftDao.saveChatRoomGift(app, new HashMap<>(roseHit("3001", "3")), "", TO_LEO, "A10001nextProp");
        letAnswersLand();
        assertEquals("[A10001next]", flags(GiftRecordStore.getGiftRecords(app)));
        assertEquals("[A10001nextProp]", flags(ChatRoomGiftDao.getAllGifts(app)));
    }

    @Test
    public void reportsTheSenderOfAnotherUsersRoomMessage() throws Exception {
        openLeosRoom();
        JsonObject text = new JsonObject();
        text.addProperty("content", "{\"type\":1,\"content\":\"Leo says hi 26\",\"targetId\":\"2001\",\"msgIdentifier\":\"A10002"
                + System.currentTimeMillis() + "\",\"sendUser\":{\"uid\":\"10002\",\"customerId\":\"10002\",\"name\":\"Leo\"}}");
        // Leo's app sends his text into the room
        RongIMClient.publishChatRoomMessage("10002", "2001", "ChatRoom:QYTextMessage", text.toString().getBytes(StandardCharsets.UTF_8));
        RecyclerView messages = audience().getView().findViewById(R.id.rv_message_list);
        until(() -> viewWithText(messages, "Leo says hi 26") != null);
        TextView said = viewWithText(messages, "Leo says hi 26");
        said.performLongClick();
        PopupWindow menu = field(messages.getChildViewHolder(rowOf(said)), "popupWindow");
        tap(menu.getContentView().findViewById(R.id.tv_report));
        Intent report = nextStarted();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("10002", report.getStringExtra("reportedUserCode"));
    }

    @Test
    public void typesInTheRoomChatAndSeesTheMessage() {
        openLeosRoom();
        say("live chat hello 26");
        RecyclerView messages = audience().getView().findViewById(R.id.rv_message_list);
        until(() -> String.join("", texts(messages)).contains("live chat hello 26"));
    }

    @Test
    public void sendsAPasswordRedPacketThatOthersInTheRoomSee() throws Exception {
        openLeosRoom();
        tap(audience().getView().findViewById(R.id.iv_send_red_p));
        SendRedPackageActivity send = open(room, SendRedPackageActivity.class);
        ((EditText) send.findViewById(R.id.tv_red_symbol_count)).setText("10");
        ((EditText) send.findViewById(R.id.tv_redp_count)).setText("2");
        ((EditText) send.findViewById(R.id.tv_input_command)).setText("lucky 26");
        tap(send.findViewById(R.id.tv_sendRedp));
        String leo = token("13800000002");
        until(() -> envelopes(leo).contains("lucky 26"));
    }

    @Test
    public void grabsAPasswordRedPacketByTypingItsPassword() throws Exception {
        long start = post("/gift/envelope/sendEnvelope", "{\"roomId\":\"2001\",\"envelopeAmount\":\"6\",\"envelopeNum\":\"2\","
                + "\"envelopeFlag\":\"1\",\"envelopeSign\":\"open sesame 26\"}", token("13800000002"))
                .getAsJsonObject("data").getAsJsonObject("sendEnvelopeMsg").get("startReceiveTime").getAsLong();
        openLeosRoom();
        say("open sesame 26");
        // the server opens a packet a few seconds after it is sent
        until(() -> System.currentTimeMillis() > start);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_open));
        String mia = token("13800000001");
        until(() -> !envelopes(mia).contains("open sesame 26"));
    }

    @Test
    public void followsTheAnchorFromHisUserCard() {
        BackendServer.store().user("10001").follows.remove("10002");
        openLeosRoom();
        tap(audience().getView().findViewById(R.id.iv_headImage));
        LiveUserCardDialogFragment card = child(LiveUserCardDialogFragment.class);
        until(() -> "Leo".contentEquals(((TextView) card.getView().findViewById(R.id.txt_nickName)).getText()));
        tap(card.getView().findViewById(R.id.txt_like));
        until(() -> BackendServer.store().user("10001").follows.containsKey("10002"));
    }

    @Test
    public void listsTheUsersInTheRoomFromTheRanking() {
        openLeosRoom();
        RecyclerView users = roomUsers();
        until(() -> texts(users).contains("Mia"));
    }

    /** A hit of a Rose combo of Mia to Leo in the room, as the gift panel stores it until it is reported. */
    private static Map<String, String> roseHit(String roomId, String hitIndex) {
        Map<String, String> send = new HashMap<>();
        for (String[] kv : new String[][]{{"roomId", roomId}, {"customerId", "10001"}, {"uid", "10001"}, {"anchorId", "10002"},
                {"anchorUid", "10002"}, {"giftCategoryNo", "1"}, {"giftBaseNo", "101"}, {"assembleNo", "1"}, {"hitIndex", hitIndex},
                {"bannerMsgNo", "B10001" + roomId}, {"sendHeadUrl", ""}, {"sendNickName", "Mia"}, {"allMacFlag", "0"}}) {
            send.put(kv[0], kv[1]);
        }
        return send;
    }

    private static String flags(List<Map<String, Object>> records) {
        List<Object> flags = new ArrayList<>();
        for (Map<String, Object> r : records) {
            flags.add(r.get("uniqueFlag"));
        }
        return flags.toString();
    }

    private static final String TO_LEO = "[{\"receiveId\":\"10002\",\"receiveUid\":\"10002\",\"receiveNickName\":\"Leo\"}]";

    /** Swipes the room's pager to the page (0 the room before, 2 the next) and waits for that anchor's room. */
    private void swipeTo(int page, String anchor) {
        ViewPager pager = room.findViewById(R.id.viewpager);
        until(() -> pager.getCurrentItem() == 1);
        pager.setCurrentItem(page);
        idle();
        // the frames that end the swipe's scroll
        pager.computeScroll();
        pager.computeScroll();
        idle();
        until(() -> anchor.contentEquals(((TextView) audience().getView().findViewById(R.id.tv_userName)).getText()));
    }

    /** The user, on his own phone, sends the message into the room's IM chat room, as his app stamps it. */
    private static void sends(String roomId, MessageUserBean user, BaseBean message, int type) {
        message.setTargetId(roomId);
        message.setType(type);
        message.setSendUser(user);
        RongIMClient.publishChatRoomMessage(user.getUid(), roomId, "ChatRoom:QYTextMessage",
                MessageTextBean.obtain(GsonUtil.toJson(message)).encode());
        idle();
    }

    /** The password packets of the room that the user can still grab, as the backend lists them. */
    private static String envelopes(String token) {
        try {
            return post("/gift/envelope/envelopeList", "{\"roomId\":\"2001\"}", token).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** How many of that gift the anchor (Leo, 10002) has received. */
    private static int received(String gift) {
        return BackendServer.store().user("10002").wall.getOrDefault("live:" + gift, 0);
    }
}
