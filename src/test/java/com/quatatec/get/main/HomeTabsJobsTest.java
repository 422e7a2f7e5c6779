package com.quatatec.get.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.activity.ChatRoomCheckActivity;
import com.quatatec.get.live.fragment.LiveMainFragment;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.main.activity.PartyCategoryActivity;
import com.quatatec.get.main.activity.SearchActivity;
import com.quatatec.get.main.fragment.HomeFragment;
import com.quatatec.get.mine.activity.ExpandColumnActivity;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.view.planetcloud.TagCloudView;
import com.quatatec.getting.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.chat.ExpandColumnDialog;
import app.chat.FilterDialog;
import app.chat.RoomJoinInfo;
import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The home tab (the planet of users, the user card, mood, declaration, shortcuts) and the live/party tab (rooms by
 * category, opening a room, all party categories, search), each from the main screen of a logged-in user (Mia,
 * 10001) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsJobsTest {
    private MainActivity main;

    @Before
    public void logInAndOpenMain() throws Exception {
        BackendServer.start();
        HttpHelper.init();
        me().remove("homeSwitchSocialPurpose");
        me().remove("declaration");
        for (String phone : new String[]{"13800000002", "13800000003"}) {
            post("/getcontent/v1/user_declaration/add_update", "{\"declaration\":\"Looking for friends who sing\"}",
                    login(phone).get("token").getAsString());
        }
        InfoUtils.saveUserInfo(new Gson().fromJson(login("13800000001"), UserInfo.class));
        SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "have_login", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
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

    // --- section 2: the home tab

    @Test
    public void planetShowsTheUsersOfThePurposeChosenInTheFilter() {
        HomeFragment home = tab(HomeFragment.class);
        until(() -> names(home).size() == 2);
        assertTrue(names(home).containsAll(java.util.Arrays.asList("Leo", "Ivy")));

        tap(home.getView().findViewById(R.id.iv_filter));
        Dialog filter = dialog(FilterDialog.class);
        tap(item(filter, "Make friends"));
        tap(filter.findViewById(R.id.ic_filter_sure));
        until(() -> names(home).equals(java.util.Collections.singletonList("Leo")));
        assertEquals("[3]", me().get("homeSwitchSocialPurpose").toString());
    }

    @Test
    public void userCardFromThePlanetLikesTheDeclarationAndOpensTheChat() {
        HomeFragment home = tab(HomeFragment.class);
        until(() -> names(home).size() == 2);
        View planet = frontPlanet(home);
        String name = text(planet.findViewById(R.id.tvName));
        tap(planet);
        Dialog card = dialog(ExpandColumnDialog.class);
        assertEquals(name, text(card.findViewById(R.id.tv_nick)));
        assertEquals("Looking for friends who sing", text(card.findViewById(R.id.tvExpandDesc)));

        tap(card.findViewById(R.id.imgLike));
        until(() -> "魅力值1".equals(text(card.findViewById(R.id.tvCharm))));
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
        ExpandColumnActivity page = open(ExpandColumnActivity.class);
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
        for (int i = 0; i < screens.length; i++) {
            tap(actions.getChildAt(i));
            assertEquals(screens[i], nextStarted().getComponent().getClassName());
        }
        tap(actions.getChildAt(0));
        assertEquals("com.quatatec.get.voice.activity.VoiceMainActivity", nextStarted().getComponent().getClassName());
    }

    // --- section 3: the live/party tab

    @Test
    public void liveTabShowsTopPartiesAndTheLiveRoomsOfACategoryAndOpensOne() {
        LiveMainFragment live = tab(LiveMainFragment.class);
        ViewGroup top = live.getView().findViewById(R.id.party_top_two_ll);
        until(() -> top.getChildCount() > 1);
        RecyclerView rooms = live.getView().findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        until(() -> shown(rooms, R.id.live_cover_iv).size() > 1);

        tap(shown(rooms, R.id.live_cover_iv).get(0));
        Intent audience = nextStarted();
        assertEquals("com.quatatec.get.live.activity.AudienceActivity", audience.getComponent().getClassName());
    }

    @Test
    public void partyRoomFromTheListPassesTheCheckAndOpens() {
        tap(topParty("Late night chat"));
        open(ChatRoomCheckActivity.class);
        assertEquals("com.quatatec.get.chatroom.activity.ChatRoomActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void allPartyCategoriesListTheirRooms() {
        LiveMainFragment live = tab(LiveMainFragment.class);
        tap(live.getView().findViewById(R.id.look_all_tv));
        PartyCategoryActivity all = open(PartyCategoryActivity.class);
        until(() -> all.<android.support.v4.view.ViewPager>findViewById(R.id.view_pager).getAdapter().getCount() > 1);
        RecyclerView parties = all.findViewById(R.id.recycler_view);
        until(() -> shown(parties, R.id.party_cover_iv).size() > 1);
    }

    @Test
    public void searchFindsUsersAndRoomsAndOpensAProfile() {
        LiveMainFragment live = tab(LiveMainFragment.class);
        tap(live.getView().findViewById(R.id.live_search_rtv));
        SearchActivity search = open(SearchActivity.class);
        EditText keyword = search.findViewById(R.id.txt_search);
        until(() -> keyword.getHint() != null && keyword.getHint().length() > 0);
        keyword.setText("Leo");
        tap(search.findViewById(R.id.txt_right));
        RecyclerView results = search.findViewById(R.id.recycler_view);
        until(() -> viewWithText(results, "Leo") != null);
        assertEquals(View.VISIBLE, search.findViewById(R.id.view_search).getVisibility());

        tap(parentClickable(viewWithText(results, "Leo")));
        assertEquals("com.quatatec.get.trends.activity.PersonalCenterActivity", nextStarted().getComponent().getClassName());

        keyword.setText("KTV");
        tap(search.findViewById(R.id.txt_right));
        until(() -> viewWithText(results, "KTV for friends") != null);
        assertNull(viewWithText(results, "Leo"));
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
        until(() -> names(home).size() == 2);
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
        assertEquals(2, names(home).size());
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
    public void lockedPartyRoomOpensOnlyWithItsPassword() {
        tap(topParty("KTV for friends"));
        open(ChatRoomCheckActivity.class);
        Dialog password = dialog(RoomJoinInfo.class);
        EditText input = editText(password.getWindow().getDecorView());
        input.setText("0000");
        tap(viewWithText(password.getWindow().getDecorView(), "确定"));
        until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        input.setText("1234");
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
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                ((android.support.v4.view.ViewPager) main.findViewById(R.id.mainViewPager))
                        .setCurrentItem(main.getSupportFragmentManager().getFragments().indexOf(f));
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

    /** The planet nearest to the user: only a planet in front takes a tap. */
    private static View frontPlanet(HomeFragment home) {
        TagCloudView cloud = home.getView().findViewById(R.id.tagCloudView);
        View front = cloud.getChildAt(0);
        for (int i = 1; i < cloud.getChildCount(); i++) {
            front = cloud.getChildAt(i).getScaleX() > front.getScaleX() ? cloud.getChildAt(i) : front;
        }
        assertTrue(front.getScaleX() >= 1);
        return front;
    }

    private static Dialog dialog(Class<? extends Dialog> type) {
        until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static View item(Dialog dialog, String name) {
        return parentClickable(viewWithText(dialog.getWindow().getDecorView(), name));
    }

    private static boolean selected(Dialog dialog, String name) {
        return ((View) item(dialog, name).findViewById(R.id.view_filter_back)).getVisibility() == View.VISIBLE;
    }

    private static TextView viewWithText(View root, String text) {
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

    private static EditText editText(View root) {
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return root instanceof EditText ? (EditText) root : null;
    }

    private static View parentClickable(View view) {
        assertNotNull(view);
        View v = view;
        while (!v.hasOnClickListeners()) {
            ViewParent parent = v.getParent();
            v = (View) parent;
        }
        return v;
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

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static JsonObject me() {
        return BackendServer.store().user("10001").info;
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
