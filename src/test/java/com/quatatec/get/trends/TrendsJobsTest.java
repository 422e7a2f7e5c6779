package com.quatatec.get.trends;

import static com.quatatec.get.JobSteps.idle;
import static com.quatatec.get.JobSteps.itemOf;
import static com.quatatec.get.JobSteps.letAnswersLand;
import static com.quatatec.get.JobSteps.login;
import static com.quatatec.get.JobSteps.newUser;
import static com.quatatec.get.JobSteps.open;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.rowOf;
import static com.quatatec.get.JobSteps.start;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.text;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static com.quatatec.get.JobSteps.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quatatec.commonbase.base.BaseFragment;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.trends.activity.CommentActivity;
import com.quatatec.get.trends.activity.CreateTagActivity;
import com.quatatec.get.trends.activity.InteractiveMessageActivity;
import com.quatatec.get.trends.activity.MySelfCenterActivity;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.trends.activity.PublishTrendsActivity;
import com.quatatec.get.trends.activity.ReportActivity;
import com.quatatec.get.trends.activity.TagDetailActivity;
import com.quatatec.get.trends.activity.TagListActivity;
import com.quatatec.get.trends.activity.TestFinishActivity;
import com.quatatec.get.trends.activity.TestIngActivity;
import com.quatatec.get.trends.activity.TrendsTestActivity;
import com.quatatec.get.trends.fragment.TrendsFragment;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.getting.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.chat.Router;
import app.chat.TacitWallView;
import backend.BackendServer;

/** The trends jobs, each from the trends tab (or the tests hub) of a logged-in user, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class TrendsJobsTest {

    private static final String MIA = "13800000001", LEO = "13800000002";

    @After
    public void letTheAnswersLand() throws Exception {
        letAnswersLand();
    }

    @Test
    public void trendsTabShowsTheSquareAndALikeCountsUp() throws Exception {
        String mine = moment(LEO, "Snow", "");
        View page = trendsTab(start(MIA, MainActivity.class)).getView();
        tap(row(page, mine).findViewById(R.id.llt_like));
        until(() -> "1".equals(text(row(page, mine).findViewById(R.id.tv_trends_giveup_num))));
    }

    @Test
    public void aCommentOnMyMomentShowsAsUnreadAndInTheInteractionMessagesUntilCleared() throws Exception {
        String comment = "Still awake " + System.nanoTime();
        post("/getcontent/v1/momentComment/addComment", "{\"momentCode\":\"" + code(moment(LEO, "Night", ""))
                + "\",\"commentBody\":\"" + comment + "\"}", token(MIA));
        MainActivity main = start(LEO, MainActivity.class);
        TrendsFragment trends = trendsTab(main);
        until(() -> trends.getView().findViewById(R.id.tv_msg_count).getVisibility() == View.VISIBLE);
        tap(trends.getView().findViewById(R.id.iv_msg));
        Activity messages = open(main, InteractiveMessageActivity.class);
        until(() -> texts(messages.getWindow().getDecorView()).contains(comment));

        tap(messages.findViewById(R.id.tvRight));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定清空"));
        until(() -> !texts(messages.getWindow().getDecorView()).contains(comment));
    }

    @Test
    public void momentDetailListsCommentsAndSendsOne() throws Exception {
        String mine = moment(LEO, "Mochi", "");
        MainActivity main = start(MIA, MainActivity.class);
        tap(row(trendsTab(main).getView(), mine).findViewById(R.id.llt_comment));
        CommentActivity detail = open(main, CommentActivity.class);
        until(() -> texts(detail.getWindow().getDecorView()).contains(mine));
        ((EditText) detail.findViewById(R.id.edit_commend)).setText("So fluffy");
        tap(detail.findViewById(R.id.tv_commend_send));
        until(() -> texts(detail.findViewById(R.id.rv_commend)).contains("So fluffy"));
    }

    @Test
    public void aCommentOfSomeoneWhoSetNoGenderShowsItsText() throws Exception {
        String mine = moment(LEO, "Biscuit", ""), someone = newUser();
        BackendServer.store().user(login(someone).get("userCode").getAsString()).info.remove("gender");
        post("/getcontent/v1/momentComment/addComment", "{\"momentCode\":\"" + code(mine)
                + "\",\"commentBody\":\"No gender yet\"}", token(someone));
        MainActivity main = start(MIA, MainActivity.class);
        tap(row(trendsTab(main).getView(), mine).findViewById(R.id.llt_comment));
        CommentActivity detail = open(main, CommentActivity.class);
        until(() -> texts(detail.findViewById(R.id.rv_commend)).contains("No gender yet"));
    }

    @Test
    public void publishesAMomentWithTwoImagesIntoTheSquare() throws Exception {
        String mine = "Two sunsets " + System.nanoTime();
        PublishTrendsActivity publish = publishScreen(start(LEO, MainActivity.class));
        ((EditText) publish.findViewById(R.id.edit_trends_publish)).setText(mine);
        tap(publish.findViewById(R.id.iv_pic));
        pickImages(publish, 2);
        tap(publish.findViewById(R.id.iv_publish_trends));
        until(publish::isFinishing);
        View page = trendsTab(start(LEO, MainActivity.class)).getView();
        RecyclerView pictures = row(page, mine).findViewById(R.id.trends_pic_view).findViewById(R.id.rv_pic);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // synced to the square, as the screen starts: others see it there
        assertTrue(post("/getcontent/v1/moment/square", "{\"pageNo\":\"1\",\"pageSize\":\"50\"}", token(MIA)).toString().contains(mine));
    }

    @Test
    public void publishesAVoiceMomentIntoTheSquare() throws Exception {
        String mine = "Hum " + System.nanoTime();
        PublishTrendsActivity publish = publishScreen(start(LEO, MainActivity.class));
        ((EditText) publish.findViewById(R.id.edit_trends_publish)).setText(mine);
        tap(publish.findViewById(R.id.iv_record));
        tap(publish.findViewById(R.id.ll_record));
        until(() -> RecorderManager.getInstance().isRecording() && text(publish.findViewById(R.id.tv_count)).matches("00:(0[1-9]|[1-9]\\d)"));
        try (FileOutputStream mic = new FileOutputStream(RecorderManager.getInstance().getCurrentPath())) {
            mic.write(new byte[2048]);
        }
        tap(publish.findViewById(R.id.ll_record));
        tap(publish.findViewById(R.id.iv_ok));
        tap(publish.findViewById(R.id.iv_publish_trends));
        until(publish::isFinishing);
        View page = trendsTab(start(LEO, MainActivity.class)).getView();
        assertEquals(View.VISIBLE, row(page, mine).findViewById(R.id.llt_trends_voice).getVisibility());
    }

    @Test
    public void createsATopicFromThePublishScreen() throws Exception {
        String topic = "Rainy days " + System.nanoTime() % 1000;
        PublishTrendsActivity publish = publishScreen(start(MIA, MainActivity.class));
        tap(publish.findViewById(R.id.tv_tag));
        CreateTagActivity create = open(publish, CreateTagActivity.class);
        ((EditText) create.findViewById(R.id.edit_tag)).setText(topic);
        tap(create.findViewById(R.id.iv_publish_trends));
        until(create::isFinishing);
        until(() -> texts(publish.findViewById(R.id.tag_flow_publish)).toString().contains(topic));
    }

    @Test
    public void anotherUsersProfileFromTheSquareAndFollowingThem() throws Exception {
        String mine = moment(LEO, "Guitar", "");
        post("/getuser/api/v1/user/followOrUnFollow", "{\"beUserCode\":\"10002\",\"optType\":\"0\"}", token(MIA));
        MainActivity main = start(MIA, MainActivity.class);
        tap(row(trendsTab(main).getView(), mine).findViewById(R.id.iv_trends_head));
        PersonalCenterActivity profile = open(main, PersonalCenterActivity.class);
        until(() -> "Leo".equals(text(profile.findViewById(R.id.tv_person_name))));
        tap(profile.findViewById(R.id.tv_person_attention));
        until(() -> "已关注".equals(text(profile.findViewById(R.id.tv_person_attention))));
    }

    @Test
    public void myOwnMomentOpensMyProfilePage() throws Exception {
        String mine = moment(MIA, "Lazy", "");
        MainActivity main = start(MIA, MainActivity.class);
        tap(row(trendsTab(main).getView(), mine).findViewById(R.id.iv_trends_head));
        MySelfCenterActivity me = open(main, MySelfCenterActivity.class);
        until(() -> texts(me.getWindow().getDecorView()).contains("Mia"));
        until(() -> texts(me.getWindow().getDecorView()).contains(mine));
    }

    @Test
    public void topicChipOpensTheTopicFeed() throws Exception {
        String mine = moment(LEO, "Cat", "t2");
        MainActivity main = start(MIA, MainActivity.class);
        View page = trendsTab(main).getView();
        until(() -> texts(page).contains("#My pet"));
        ViewPager header = page.findViewById(R.id.header_viewpager);
        assertTrue(((FragmentPagerAdapter) header.getAdapter()).getItem(0) instanceof BaseFragment);
        tap(itemOf(header, "#My pet"));
        TagListActivity topic = open(main, TagListActivity.class);
        until(() -> texts(topic.findViewById(R.id.content)).contains(mine));
    }

    @Test
    public void aMomentsTopicTagOpensTheTopicsPage() throws Exception {
        String mine = moment(LEO, "Picnic", "t3");
        MainActivity main = start(MIA, MainActivity.class);
        tap(viewWithText(row(trendsTab(main).getView(), mine).findViewById(R.id.tagLayout), "#Weekend"));
        TagDetailActivity topic = open(main, TagDetailActivity.class);
        until(() -> texts(topic.findViewById(R.id.content)).contains(mine));
        assertEquals("Weekend", text(topic.findViewById(R.id.tv_tag_name)).replace("#", ""));
    }

    @Test
    public void reportsAMomentsAuthorWithAReason() throws Exception {
        String mine = moment(LEO, "Spam", "");
        int before = BackendServer.store().reportCount("/delate/insertDelate");
        MainActivity main = start(MIA, MainActivity.class);
        tap(row(trendsTab(main).getView(), mine).findViewById(R.id.iv_more));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(viewWithText(confirm.getWindow().getDecorView(), main.getString(R.string.report_it)));
        ReportActivity report = open(main, ReportActivity.class);
        until(() -> texts(report.findViewById(R.id.rv_report_type)).contains("Abuse"));
        tap(report.findViewById(R.id.tv_report_submit));
        assertEquals("请填写举报内容", ShadowToast.getTextOfLatestToast());
        tap(itemOf(report.findViewById(R.id.rv_report_type), "Abuse"));
        ((EditText) report.findViewById(R.id.edit_report)).setText("Posts the same ad everywhere");
        tap(report.findViewById(R.id.tv_report_submit));
        until(report::isFinishing);
        assertEquals(before + 1, BackendServer.store().reportCount("/delate/insertDelate"));
    }

    @Test
    public void quizFromTheTestsHubToARatedAndSharedResult() throws Exception {
        TrendsTestActivity hub = testsHub(start(newUser(), MainActivity.class));
        until(() -> itemOf(hub.getWindow().getDecorView(), "Which song are you?") != null);
        tap(itemOf(hub.getWindow().getDecorView(), "Which song are you?"));
        TestIngActivity quiz = open(hub, TestIngActivity.class);
        for (String answer : new String[]{"Tea and a book", "Blue", "Quiet"}) {
            until(() -> itemOf(quiz.getWindow().getDecorView(), answer) != null);
            tap(itemOf(quiz.getWindow().getDecorView(), answer));
        }
        TestFinishActivity result = open(quiz, TestFinishActivity.class);
        until(() -> texts(result.getWindow().getDecorView()).contains("A slow ballad"));
        tap(result.findViewById(R.id.llt_zhun));
        until(() -> result.findViewById(R.id.tv_zhun_percent).getVisibility() == View.VISIBLE);
        tap(result.findViewById(R.id.llt_wx));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tacitWallShowsTheCardOfSomeoneWithTheSameQuizResultAndGreetsThem() throws Exception {
        String answers = "{\"examineCode\":\"e2\",\"answerCode\":[\"e2q1a\",\"e2q2a\"]}";
        String me = newUser();
        post("/getcontent/v1/exam/submit", answers, token(MIA));
        post("/getcontent/v1/exam/submit", answers, token(me));
        TrendsTestActivity hub = testsHub(start(me, MainActivity.class));
        tap(viewWithText(hub.getWindow().getDecorView(), "默契墙"));
        until(() -> viewWithText(hub.getWindow().getDecorView(), "Mia与我") != null);
        View card = viewWithText(hub.getWindow().getDecorView(), "Mia与我");
        while (!(card instanceof TacitWallView)) {
            card = (View) card.getParent();
        }
        assertTrue(texts(card).contains("Morning or night person?: Early bird"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(card.findViewById(R.id.iv_send_msg));
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_message) != null);
        View share = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) share.findViewById(R.id.et_message)).setText("Early birds unite");
        tap(share.findViewById(R.id.iv_send_msg));
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> !tacitWall(me).contains("\"Mia\""));
    }

    // --- rules and error paths

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        String mine = moment(LEO, "Quiet", "");
        MainActivity main = start(MIA, MainActivity.class);
        tap(row(trendsTab(main).getView(), mine).findViewById(R.id.llt_comment));
        CommentActivity detail = open(main, CommentActivity.class);
        until(() -> texts(detail.getWindow().getDecorView()).contains(mine));
        tap(detail.findViewById(R.id.tv_commend_send));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentThatFailsKeepsItsTextAndSaysWhy() throws Exception {
        String mine = moment(LEO, "Gone", "");
        String code = code(mine);
        MainActivity main = start(MIA, MainActivity.class);
        tap(row(trendsTab(main).getView(), mine).findViewById(R.id.llt_comment));
        CommentActivity detail = open(main, CommentActivity.class);
        until(() -> texts(detail.getWindow().getDecorView()).contains(mine));
        post("/getcontent/v1/moment/deleteMoment", "{\"momentCode\":\"" + code + "\"}", token(LEO));
        ((EditText) detail.findViewById(R.id.edit_commend)).setText("Too late");
        tap(detail.findViewById(R.id.tv_commend_send));
        until(() -> "内容不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Too late", text(detail.findViewById(R.id.edit_commend)));
    }

    // --- the trends screens and data

    /** A moment of the phone's user in the square (and in the topic, if given), with a text of its own. */
    private static String moment(String phone, String word, String topic) throws Exception {
        String body = word + " " + System.nanoTime();
        post("/getcontent/v1/moment/addMoment", "{\"momentBody\":\"" + body + "\",\"momentType\":\"1\",\"visibility\":\"2\","
                + "\"topicCodes\":\"" + topic + "\"}", token(phone));
        return body;
    }

    private static String tacitWall(String phone) {
        try {
            return post("/getcontent/v1/tacit/list", "{}", token(phone)).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String code(String body) throws Exception {
        String square = post("/getcontent/v1/moment/square", "{\"pageNo\":\"1\",\"pageSize\":\"50\"}", token(MIA)).toString();
        return square.replaceAll(".*\"momentCode\":\"([^\"]+)\"[^}]*\"momentBody\":\"" + body + "\".*", "$1");
    }

    private static TrendsFragment trendsTab(MainActivity main) {
        tap(((ViewGroup) main.findViewById(R.id.mainTabIndicator)).getChildAt(2));
        ViewPager pager = main.findViewById(R.id.mainViewPager);
        return (TrendsFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
    }

    private static PublishTrendsActivity publishScreen(MainActivity main) {
        tap(trendsTab(main).getView().findViewById(R.id.iv_publish));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open(main, PublishTrendsActivity.class);
    }

    private static TrendsTestActivity testsHub(MainActivity main) {
        Router.navigate(main, "/trends/TrendsTestActivity", null, null, -1);
        return open(main, TrendsTestActivity.class);
    }

    /** The square's row that shows the text, scrolled to. */
    private static View row(View page, String text) {
        RecyclerView list = page.findViewById(R.id.content);
        View[] found = new View[1];
        until(() -> {
            for (int i = 0; found[0] == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                idle();
                found[0] = itemOf(list, text) == null ? null : rowOf(itemOf(list, text));
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The system picker answers with n images of the device. */
    private static void pickImages(Activity screen, int n) throws Exception {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        until(() -> (asked[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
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
        shadowOf(screen).receiveResult(asked[0].intent, Activity.RESULT_OK, answer);
        idle();
    }
}
