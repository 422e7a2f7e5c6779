package com.quatatec.get.trends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.im.util.GsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.main.activity.SplashActivity;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.trends.activity.CommentActivity;
import com.quatatec.get.trends.activity.CreateTagActivity;
import com.quatatec.get.trends.activity.InteractiveMessageActivity;
import com.quatatec.get.trends.activity.MySelfCenterActivity;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.trends.activity.PublishTrendsActivity;
import com.quatatec.get.trends.activity.TagListActivity;
import com.quatatec.get.trends.activity.TestFinishActivity;
import com.quatatec.get.trends.activity.TestIngActivity;
import com.quatatec.get.trends.activity.TrendsTestActivity;
import com.quatatec.get.trends.fragment.TrendsFragment;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.getting.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.chat.Router;
import backend.BackendServer;

/** The trends jobs, each from the app's start as a logged-in user, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class TrendsJobsTest {

    @Before
    public void startServer() throws Exception {
        BackendServer.start();
        HttpHelper.init();
    }

    @Test
    public void trendsTabShowsTheSquareAndALikeCountsUp() {
        View page = trendsTab(login(MIA)).getView();
        until(() -> row(page, "First snow tonight, who is still awake?") != null);
        tap(row(page, "First snow tonight, who is still awake?").findViewById(R.id.llt_like));
        until(() -> "1".equals(text(itemOf(page, "First snow tonight, who is still awake?"), R.id.tv_trends_giveup_num)));
    }

    @Test
    public void aCommentOnMyMomentShowsAsUnreadAndInTheInteractionMessages() {
        otherDevice(MIA, "/getcontent/v1/momentComment/addComment", "{\"momentCode\":\"m1\",\"commentBody\":\"Still awake here\"}");
        TrendsFragment trends = trendsTab(login(LEO));
        until(() -> trends.getView().findViewById(R.id.tv_msg_count).getVisibility() == View.VISIBLE);
        tap(trends.getView().findViewById(R.id.iv_msg));
        Activity messages = open(InteractiveMessageActivity.class);
        until(() -> texts(messages.getWindow().getDecorView()).contains("Still awake here"));
    }

    @Test
    public void momentDetailListsCommentsAndSendsOne() {
        View page = trendsTab(login(IVY)).getView();
        until(() -> row(page, "Meet Mochi") != null);
        tap(row(page, "Meet Mochi").findViewById(R.id.llt_comment));
        CommentActivity detail = open(CommentActivity.class);
        until(() -> texts(detail.getWindow().getDecorView()).contains("Meet Mochi"));
        ((EditText) detail.findViewById(R.id.edit_commend)).setText("So fluffy");
        tap(detail.findViewById(R.id.tv_commend_send));
        until(() -> texts(detail.findViewById(R.id.rv_commend)).contains("So fluffy"));
    }

    @Test
    public void publishesAMomentWithTwoImagesIntoTheSquare() throws Exception {
        TrendsFragment trends = trendsTab(login(LEO));
        tap(trends.getView().findViewById(R.id.iv_publish));
        PublishTrendsActivity publish = open(PublishTrendsActivity.class);
        ((EditText) publish.findViewById(R.id.edit_trends_publish)).setText("Two sunsets");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(publish.findViewById(R.id.iv_pic));
        pickImages(publish, 2);
        tap(publish.findViewById(R.id.iv_publish_trends));
        until(publish::isFinishing);
        View page = trendsTab(login(LEO)).getView();
        until(() -> row(page, "Two sunsets") != null);
        assertEquals(2, ((android.support.v7.widget.RecyclerView) row(page, "Two sunsets")
                .findViewById(R.id.trends_pic_view).findViewById(R.id.rv_pic)).getAdapter().getItemCount());
    }

    @Test
    public void createsATopicFromThePublishScreen() {
        TrendsFragment trends = trendsTab(login(IVY));
        tap(trends.getView().findViewById(R.id.iv_publish));
        PublishTrendsActivity publish = open(PublishTrendsActivity.class);
        tap(publish.findViewById(R.id.tv_tag));
        CreateTagActivity create = open(CreateTagActivity.class);
        ((EditText) create.findViewById(R.id.edit_tag)).setText("Rainy days");
        tap(create.findViewById(R.id.iv_publish_trends));
        until(create::isFinishing);
        until(() -> texts(publish.findViewById(R.id.tag_flow_publish)).toString().contains("Rainy days"));
    }

    @Test
    public void anotherUsersProfileFromTheSquareAndFollowingThem() {
        View page = trendsTab(login(MIA)).getView();
        until(() -> row(page, "Meet Mochi") != null);
        tap(row(page, "Meet Mochi").findViewById(R.id.iv_trends_head));
        PersonalCenterActivity profile = open(PersonalCenterActivity.class);
        until(() -> "Ivy".equals(text(profile.getWindow().getDecorView(), R.id.tv_person_name)));
        tap(profile.findViewById(R.id.tv_person_attention));
        until(() -> "已关注".equals(text(profile.getWindow().getDecorView(), R.id.tv_person_attention)));
    }

    @Test
    public void myOwnMomentOpensMyProfilePage() {
        View page = trendsTab(login(MIA)).getView();
        until(() -> row(page, "Lazy Sunday") != null);
        tap(row(page, "Lazy Sunday").findViewById(R.id.iv_trends_head));
        MySelfCenterActivity mine = open(MySelfCenterActivity.class);
        until(() -> texts(mine.getWindow().getDecorView()).contains("Mia"));
        until(() -> texts(mine.getWindow().getDecorView()).contains("Lazy Sunday"));
    }

    @Test
    public void topicChipOpensTheTopicFeed() {
        View page = trendsTab(login(MIA)).getView();
        until(() -> texts(page).contains("#My pet"));
        tap(itemOf(page.findViewById(R.id.header_viewpager), "#My pet"));
        TagListActivity topic = open(TagListActivity.class);
        until(() -> itemOf(topic.findViewById(R.id.content), "Meet Mochi") != null);
        assertTrue(texts(topic.getWindow().getDecorView()).contains("1条内容"));
    }

    @Test
    public void quizFromTheTestsHubToARatedResult() {
        TrendsTestActivity hub = testsHub(login(MIA));
        until(() -> textView(hub.getWindow().getDecorView(), "Which song are you?") != null);
        tap(itemOf(hub.getWindow().getDecorView(), "Which song are you?"));
        TestIngActivity quiz = open(TestIngActivity.class);
        for (String answer : new String[]{"Tea and a book", "Blue", "Quiet"}) {
            until(() -> itemOf(quiz.getWindow().getDecorView(), answer) != null);
            tap(itemOf(quiz.getWindow().getDecorView(), answer));
            idle(Duration.ofSeconds(1));
        }
        TestFinishActivity result = open(TestFinishActivity.class);
        until(() -> texts(result.getWindow().getDecorView()).contains("A slow ballad"));
        tap(result.findViewById(R.id.llt_zhun));
        until(() -> result.findViewById(R.id.tv_zhun_percent).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tacitWallShowsTheCardOfSomeoneWithTheSameQuizResult() {
        MainActivity main = login(LEO);
        otherDevice(IVY, "/getcontent/v1/exam/submit", "{\"examineCode\":\"e1\",\"answerCode\":[\"e1q1a\",\"e1q2a\",\"e1q3a\"]}");
        TrendsTestActivity hub = testsHub(main);
        tap(textView(hub.getWindow().getDecorView(), "默契墙"));
        until(() -> texts(hub.getWindow().getDecorView()).contains("Ivy与我"));
        assertTrue(texts(hub.getWindow().getDecorView()).contains("Which song are you?: A slow ballad"));
    }

    // --- rules and error paths

    @Test
    public void anEmptyCommentIsNotSent() {
        View page = trendsTab(login(IVY)).getView();
        until(() -> row(page, "First snow tonight, who is still awake?") != null);
        tap(row(page, "First snow tonight, who is still awake?").findViewById(R.id.llt_comment));
        CommentActivity detail = open(CommentActivity.class);
        tap(detail.findViewById(R.id.tv_commend_send));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
    }

    // --- the user's hands

    private static final String MIA = "13800000001", LEO = "13800000002", IVY = "13800000003";

    private TrendsTestActivity testsHub(MainActivity main) {
        Router.navigate(main, "/trends/TrendsTestActivity", null, null, -1);
        return open(TrendsTestActivity.class);
    }

    /** The system picker answers with n images of the device. */
    private static void pickImages(Activity screen, int n) throws Exception {
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        ClipData picked = null;
        for (int i = 0; i < n; i++) {
            File png = new File(screen.getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(png));
            if (picked == null) {
                picked = new ClipData("photos", new String[]{"image/png"}, item);
            } else {
                picked.addItem(item);
            }
        }
        Intent answer = new Intent();
        answer.setClipData(picked);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, answer);
        idle(Duration.ofSeconds(1));
    }

    /** What another user does on his own phone: logs in and calls the server. */
    private static void otherDevice(String phone, String path, String json) {
        String host = System.getProperty("get.host");
        JsonObject login = post(host + "/getuser/api/v1/user/login", "{\"phoneNum\":\"" + phone + "\",\"password\":\"" + md5("123456") + "\"}", null);
        post(host + path, json, login.getAsJsonObject("data").get("token").getAsString());
    }

    private static JsonObject post(String url, String json, String token) {
        try {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject reply = new JsonParser().parse(in).getAsJsonObject();
            assertEquals("0", reply.get("code").getAsString());
            return reply;
        }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String md5(String s) {
        StringBuilder hex = new StringBuilder();
        try {
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return hex.toString();
    }

    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        View v = root == null ? null : root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The app started by a user who logged in with the phone before: the main screen. */
    private MainActivity login(String phone) {
        JsonObject user = post(System.getProperty("get.host") + "/getuser/api/v1/user/login",
                "{\"phoneNum\":\"" + phone + "\",\"password\":\"" + md5("123456") + "\"}", null).getAsJsonObject("data");
        InfoUtils.saveUserInfo(GsonUtil.parse(user.toString(), UserInfo.class));
        SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "have_login", true);
        SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "FIRST_SHOW_PRIVACY_DIALOG", false);
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle(Duration.ofSeconds(3));
        return open(MainActivity.class);
    }

    private static TrendsFragment trendsTab(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.mainViewPager);
        tap(((ViewGroup) main.findViewById(R.id.mainTabIndicator)).getChildAt(2));
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        return (TrendsFragment) tab;
    }

    private Intent pending;

    private boolean nextIs(Class<?> type) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                pending = i;
            }
        }
        return pending != null && pending.getComponent().getClassName().equals(type.getName());
    }

    private <T extends Activity> T open(Class<T> type) {
        until(() -> nextIs(type));
        Intent intent = pending;
        pending = null;
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row of the page's list that shows the text, scrolled to. */
    private static View row(View page, String text) {
        android.support.v7.widget.RecyclerView list = page.findViewById(R.id.content);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount() && itemOf(list, text) == null; i++) {
            list.scrollToPosition(i);
            idle(Duration.ofMillis(200));
        }
        return itemOf(list, text);
    }

    /** The list row (a direct child of a RecyclerView) that shows the text. */
    private static View itemOf(View root, String text) {
        if (root.getParent() instanceof android.support.v7.widget.RecyclerView && texts(root).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = itemOf(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void tap(View view) {
        idle(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(Duration.ofMillis(500));
        }
        assertTrue("waited 5 s", condition.getAsBoolean());
    }
}
