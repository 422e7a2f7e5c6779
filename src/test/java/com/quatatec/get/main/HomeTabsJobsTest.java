package com.quatatec.get.main;

import static com.quatatec.get.JobSteps.idle;
import static com.quatatec.get.JobSteps.itemOf;
import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.open;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.rowOf;
import static com.quatatec.get.JobSteps.signIn;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.text;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static com.quatatec.get.JobSteps.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quatatec.commonservice.http.BaseHost;
import com.quatatec.get.chatroom.activity.ChatRoomCheckActivity;
import com.quatatec.get.live.fragment.LiveMainFragment;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.main.activity.PartyCategoryActivity;
import com.quatatec.get.main.activity.SearchActivity;
import com.quatatec.get.main.fragment.HomeFragment;
import com.quatatec.get.mine.activity.ExpandColumnActivity;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.view.planetcloud.TagCloudView;
import com.quatatec.getting.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.ExpandColumnDialog;
import app.chat.FilterDialog;
import app.chat.RoomJoinInfo;
import backend.BackendServer;

/**
 * The home tab (the planet of users, the user card, mood, declaration, shortcuts) and the live/party tab (rooms by
 * category, opening a room, all party categories, search), each from the main screen of a logged-in user (Mia,
 * 10001) against the backend stand-in. Other test classes share the stand-in: rooms are found by the title that the
 * server holds now, and users that other tests add may join the planet.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsJobsTest {
    private static final String DECLARATION = "Looking for friends who sing, home tab";
    private ActivityController<MainActivity> main;

    @Before
    public void logIn() throws Exception {
        BackendServer.start();
        me().remove("homeSwitchSocialPurpose");
        me().remove("declaration");
        me().addProperty("moodState", 2);
        for (String phone : new String[]{"13800000002", "13800000003"}) {
            post("/getcontent/v1/user_declaration/add_update", "{\"declaration\":\"" + DECLARATION + "\"}", token(phone));
        }
        signIn("13800000001");
    }

    // --- section 2: the home tab

    @Test
    public void planetShowsTheUsersOfThePurposeChosenInTheFilter() {
        HomeFragment home = tab(HomeFragment.class);
        until(() -> names(home).containsAll(Arrays.asList("Leo", "Ivy")));

        tap(home.getView().findViewById(R.id.iv_filter));
        Dialog filter = dialog(FilterDialog.class);
        tap(item(filter, "Make friends"));
        tap(filter.findViewById(R.id.ic_filter_sure));
        until(() -> names(home).contains("Leo") && !names(home).contains("Ivy"));
        assertEquals("[3]", me().get("homeSwitchSocialPurpose").toString());
    }

    @Test
    public void userCardFromThePlanetLikesTheDeclarationAndOpensTheChat() {
        JsonArray makeFriends = new JsonArray();
        makeFriends.add(3);
        me().add("homeSwitchSocialPurpose", makeFriends);
        HomeFragment home = tab(HomeFragment.class);
        until(() -> names(home).contains("Leo"));
        String name = tapFrontPlanet(home);
        Dialog card = dialog(ExpandColumnDialog.class);
        assertEquals(name, text(card.findViewById(R.id.tv_nick)));
        assertEquals(DECLARATION, text(card.findViewById(R.id.tvExpandDesc)));
        assertEquals("给个赞", text(card.findViewById(R.id.tvLikeDesc)));
        int charm = Integer.parseInt(text(card.findViewById(R.id.tvCharm)).replace("魅力值", ""));

        tap(card.findViewById(R.id.imgLike));
        until(() -> ("魅力值" + (charm + 1)).equals(text(card.findViewById(R.id.tvCharm))));
        assertEquals("已送出赞", text(card.findViewById(R.id.tvLikeDesc)));
        tap(card.findViewById(R.id.imgMsg));
        Intent chat = nextStarted();
        assertEquals("com.quatatec.get.chat.activity.ChatActivity", chat.getComponent().getClassName());
        assertFalse(card.isShowing());
    }

    @Test
    public void moodChosenInTheDialogIsSavedForTheUser() {
        HomeFragment home = tab(HomeFragment.class);
        tap(home.getView().findViewById(R.id.btnMore));
        tap(home.getView().findViewById(R.id.btnEmotion));
        Dialog mood = ShadowDialog.getLatestDialog();
        tap(mood.findViewById(R.id.layEmotion3));
        until(() -> mood.findViewById(R.id.layEmotion3).isSelected());
        assertEquals(3, me().get("moodState").getAsInt());
    }

    @Test
    public void declarationWithTextAndVoiceIsUploadedAndSaved() throws Exception {
        HomeFragment home = tab(HomeFragment.class);
        tap(home.getView().findViewById(R.id.btnMore));
        tap(home.getView().findViewById(R.id.btnExpand));
        ExpandColumnActivity page = open(main.get(), ExpandColumnActivity.class);
        ((EditText) page.findViewById(R.id.edit_feedback)).setText("I sing every evening, come along");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(page.findViewById(R.id.rl_record));
        try (FileOutputStream voice = new FileOutputStream(new File(RecorderManager.getInstance().getCurrentPath()))) {
            voice.write(new byte[2048]);
        }
        Thread.sleep(2200);
        tap(page.findViewById(R.id.rl_record));
        tap(page.findViewById(R.id.iv_ok));
        tap(page.findViewById(R.id.tv_expand_save));
        until(page::isFinishing);
        assertEquals("添加扩列宣言成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = me();
        assertEquals("I sing every evening, come along", saved.get("declaration").getAsString());
        assertTrue(saved.get("declarationVoiceDuration").getAsInt() >= 2);
        assertTrue(saved.get("declarationVoiceUrl").getAsString().endsWith(".aac"));
    }

    @Test
    public void featureShortcutsOpenTheirScreens() {
        HomeFragment home = tab(HomeFragment.class);
        ViewGroup actions = home.getView().findViewById(R.id.layoutAction);
        until(() -> actions.getChildCount() == 5);
        String[] screens = {"com.quatatec.get.voice.activity.VoicePublishActivity", "com.quatatec.get.get.activity.GetMainActivity",
                "com.quatatec.get.trends.activity.TrendsTestActivity", "com.quatatec.get.wish.activity.WishListActivity",
                "com.quatatec.get.webview.SimpleWebActivity"};
        Intent started = null;
        for (int i = 0; i < screens.length; i++) {
            tap(actions.getChildAt(i));
            started = nextStarted();
            assertEquals(screens[i], started.getComponent().getClassName());
        }
        assertEquals(BaseHost.getBase_H5() + "/signIn/index", started.getStringExtra("url"));
        tap(actions.getChildAt(0));
        assertEquals("com.quatatec.get.voice.activity.VoiceMainActivity", nextStarted().getComponent().getClassName());
    }

    // --- section 3: the live/party tab

    @Test
    public void liveTabShowsTopPartiesAndTheLiveRoomsOfACategoryAndOpensOne() {
        LiveMainFragment live = tab(LiveMainFragment.class);
        ViewGroup top = live.getView().findViewById(R.id.party_top_two_ll);
        until(() -> top.getChildCount() > 1);
        assertTrue(texts(top).containsAll(Arrays.asList("ID:3001", "ID:3002")));
        RecyclerView rooms = live.getView().findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        until(() -> shown(rooms, R.id.live_cover_iv).size() > 1);

        tap(shown(rooms, R.id.live_cover_iv).get(0));
        Intent audience = nextStarted();
        assertEquals("com.quatatec.get.live.activity.AudienceActivity", audience.getComponent().getClassName());
    }

    @Test
    public void partyRoomFromTheListPassesTheCheckAndOpens() throws Exception {
        tap(topParty(setting("3001").get("roomTitle").getAsString()));
        open(main.get(), ChatRoomCheckActivity.class);
        assertEquals("com.quatatec.get.chatroom.activity.ChatRoomActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void allPartyCategoriesListTheirRooms() {
        LiveMainFragment live = tab(LiveMainFragment.class);
        tap(live.getView().findViewById(R.id.look_all_tv));
        PartyCategoryActivity all = open(main.get(), PartyCategoryActivity.class);
        until(() -> all.<ViewPager>findViewById(R.id.view_pager).getAdapter().getCount() > 1);
        RecyclerView parties = all.findViewById(R.id.recycler_view);
        until(() -> shown(parties, R.id.party_cover_iv).size() > 1);
    }

    @Test
    public void searchFindsUsersAndRoomsAndOpensAProfile() throws Exception {
        LiveMainFragment live = tab(LiveMainFragment.class);
        tap(live.getView().findViewById(R.id.live_search_rtv));
        SearchActivity search = open(main.get(), SearchActivity.class);
        EditText keyword = search.findViewById(R.id.txt_search);
        until(() -> keyword.getHint() != null && keyword.getHint().length() > 0);
        keyword.setText("Max");
        tap(search.findViewById(R.id.txt_right));
        RecyclerView results = search.findViewById(R.id.recycler_view);
        until(() -> viewWithText(results, "Max") != null);
        assertEquals(View.VISIBLE, search.findViewById(R.id.view_search).getVisibility());
        tap(itemOf(results, "Max"));
        assertEquals("com.quatatec.get.trends.activity.PersonalCenterActivity", nextStarted().getComponent().getClassName());

        keyword.setText("Leo");
        tap(search.findViewById(R.id.txt_right));
        until(() -> viewWithText(results, "相关主播") != null); // the anchor of a live room
        assertNotNull(viewWithText(results, "ID:10002"));
        View voices = rowOf(viewWithText(results, "相关声优")); // the host of a party room: the row under that title
        tap(itemOf(results.getChildAt(results.indexOfChild(voices) + 1), "Leo"));
        assertEquals("com.quatatec.get.trends.activity.PersonalCenterActivity", nextStarted().getComponent().getClassName());

        String title = setting("2001").get("roomTitle").getAsString();
        keyword.setText(title);
        tap(search.findViewById(R.id.txt_right));
        until(() -> viewWithText(results, title) != null);
        assertNotNull(viewWithText(results, "ID:10002 昵称Leo"));
        tap(itemOf(results, title));
        Intent room = nextStarted();
        assertEquals("com.quatatec.get.live.activity.AudienceActivity", room.getComponent().getClassName());
        assertEquals("2001", room.getStringExtra("live_room_id"));
    }

    // --- the rules and error paths the jobs rest on

    @Test
    public void declarationThatIsEmptyOrShorterThanTenCharactersIsNotSent() {
        ExpandColumnActivity page = Robolectric.buildActivity(ExpandColumnActivity.class).setup().get();
        tap(page.findViewById(R.id.tv_expand_save));
        assertEquals("请填写扩列宣言", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.edit_feedback)).setText("too short");
        tap(page.findViewById(R.id.tv_expand_save));
        assertEquals("字数最少10个字", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(me().has("declaration"));
    }

    @Test
    public void filterKeepsOneChoiceAndAllClearsTheOthers() {
        HomeFragment home = tab(HomeFragment.class);
        until(() -> names(home).contains("Leo"));
        tap(home.getView().findViewById(R.id.iv_filter));
        Dialog filter = dialog(FilterDialog.class);
        tap(item(filter, "全部"));
        assertTrue(selected(filter, "全部"));
        tap(item(filter, "Sing"));
        assertFalse(selected(filter, "全部"));
        tap(item(filter, "Sing"));
        assertTrue("the last choice stays", selected(filter, "Sing"));
        tap(item(filter, "全部"));
        assertFalse(selected(filter, "Sing"));
        tap(filter.findViewById(R.id.ic_filter_sure));
        until(() -> me().get("homeSwitchSocialPurpose").toString().equals("[]"));
        until(() -> names(home).containsAll(Arrays.asList("Leo", "Ivy")));
    }

    @Test
    public void emptySearchWithoutAHintIsRefused() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.txt_search);
        until(() -> keyword.getHint() != null && keyword.getHint().length() > 0);
        keyword.setHint("");
        tap(search.findViewById(R.id.txt_right));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void lockedPartyRoomOpensOnlyWithItsPassword() throws Exception {
        JsonObject room = setting("3002");
        String right = room.get("password").getAsString();
        assertFalse(right.isEmpty());
        tap(topParty(room.get("roomTitle").getAsString()));
        open(main.get(), ChatRoomCheckActivity.class);
        Dialog password = dialog(RoomJoinInfo.class);
        EditText input = editText(password.getWindow().getDecorView());
        input.setText(right.equals("0000") ? "1111" : "0000");
        tap(viewWithText(password.getWindow().getDecorView(), "确定"));
        until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        input.setText(right);
        tap(viewWithText(password.getWindow().getDecorView(), "确定"));
        assertEquals("com.quatatec.get.chatroom.activity.ChatRoomActivity", nextStarted().getComponent().getClassName());
        assertFalse(password.isShowing());
    }

    // --- helpers: the user's hands and eyes

    private View topParty(String title) {
        LiveMainFragment live = tab(LiveMainFragment.class);
        ViewGroup top = live.getView().findViewById(R.id.party_top_two_ll);
        until(() -> viewWithText(top, title) != null);
        for (int i = 0; i < top.getChildCount(); i++) {
            if (viewWithText(top.getChildAt(i), title) != null) {
                return top.getChildAt(i).findViewById(R.id.party_cover_iv);
            }
        }
        throw new AssertionError(title);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(Class<T> type) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup();
        }
        List<Fragment> tabs = main.get().getSupportFragmentManager().getFragments();
        for (Fragment f : tabs) {
            if (type.isInstance(f)) {
                main.get().<ViewPager>findViewById(R.id.mainViewPager).setCurrentItem(tabs.indexOf(f));
                idle();
                return (T) f;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static List<String> names(HomeFragment home) {
        TagCloudView cloud = home.getView().findViewById(R.id.tagCloudView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cloud.getChildCount(); i++) {
            names.add(text(cloud.getChildAt(i).findViewById(R.id.tvName)));
        }
        return names;
    }

    /** Taps a planet in front of the user, the only ones that take a tap (the cloud turns by itself); its name. */
    private static String tapFrontPlanet(HomeFragment home) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TagCloudView cloud = home.getView().findViewById(R.id.tagCloudView);
        View[] front = new View[1];
        until(() -> {
            for (int i = 0; i < cloud.getChildCount(); i++) {
                front[0] = cloud.getChildAt(i);
                if (front[0].getScaleX() >= 1) {
                    return true;
                }
            }
            return false;
        });
        front[0].performClick();
        idle();
        return text(front[0].findViewById(R.id.tvName));
    }

    private static Dialog dialog(Class<? extends Dialog> type) {
        until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static View item(Dialog dialog, String name) {
        return itemOf(dialog.getWindow().getDecorView(), name);
    }

    private static boolean selected(Dialog dialog, String name) {
        return item(dialog, name).findViewById(R.id.view_filter_back).getVisibility() == View.VISIBLE;
    }

    private static EditText editText(View root) {
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return root instanceof EditText ? (EditText) root : null;
    }

    /** The views of that id in the list's rows. */
    private static List<View> shown(ViewGroup list, int id) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }

    private static JsonObject me() {
        return BackendServer.store().user("10001").info;
    }

    /** A party's settings as the server holds them now (other tests rename parties). */
    private static JsonObject setting(String roomId) throws Exception {
        return post("/live/chat/setting/get", "{\"roomId\":\"" + roomId + "\"}", "").getAsJsonObject("data");
    }
}
