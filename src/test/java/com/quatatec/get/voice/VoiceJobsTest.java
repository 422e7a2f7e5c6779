package com.quatatec.get.voice;

import static com.quatatec.get.JobSteps.field;
import static com.quatatec.get.JobSteps.idle;
import static com.quatatec.get.JobSteps.itemOf;
import static com.quatatec.get.JobSteps.letAnswersLand;
import static com.quatatec.get.JobSteps.newUser;
import static com.quatatec.get.JobSteps.next;
import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.open;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.start;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static com.quatatec.get.JobSteps.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quatatec.get.JobSteps;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.voice.activity.KeepVoiceActivity;
import com.quatatec.get.voice.activity.MyLeadSingActivity;
import com.quatatec.get.voice.activity.SearchActivity;
import com.quatatec.get.voice.activity.SingUploadActivity;
import com.quatatec.get.voice.activity.VoiceInLeadActivity;
import com.quatatec.get.voice.activity.VoicePublishActivity;
import com.quatatec.get.voice.activity.VoiceMainActivity;
import com.quatatec.get.voice.activity.VoiceNoticeActivity;
import com.quatatec.get.voice.adapter.VoiceMainAdapter;
import com.quatatec.get.voice.bean.VoiceCardBean;
import com.quatatec.get.voice.bean.VoicePublishCardBean;
import com.quatatec.get.voice.fragment.CityPickerDialogFragment;
import com.quatatec.get.voice.fragment.SingPublishFragment;
import com.quatatec.getting.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

/** The sing-along jobs, each from the main screen of a logged-in user, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest {
    private static final String MIA = "13800000001";
    private static final String LEO = "13800000002";
    private static final String MAX = "13800000004";

    /** The app's HTTP layer takes its hosts at the start: the server runs before the first test's app starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void leadSingCardsAreSwipedAndTheNextBatchIsPulled() throws Exception {
        leadSing("c2");
        VoiceMainActivity voice = start(LEO, VoiceMainActivity.class);
        RecyclerView cards = voice.findViewById(R.id.rv_voice_card);
        until(() -> cards.getAdapter().getItemCount() > 0);
        ItemTouchHelper.Callback swipe = field(voice, "cardSwipeAdapter");
        for (int left = cards.getAdapter().getItemCount(); left > 1; left--) {
            swipe.onSwiped(cards.findViewHolderForLayoutPosition(0), ItemTouchHelper.LEFT);
            assertEquals(left - 1, cards.getAdapter().getItemCount());
            idle();
        }
        swipe.onSwiped(cards.findViewHolderForLayoutPosition(0), ItemTouchHelper.RIGHT);
        until(() -> cards.getAdapter().getItemCount() > 0);

        tap(voice.findViewById(R.id.ll_go_chat));
        assertEquals("com.quatatec.get.chat.activity.ChatActivity", next(voice).getComponent().getClassName());
    }

    @Test
    public void aFollowSingIsRecordedUploadedAndSavedForTheLeadSinger() throws Exception {
        leadSing("c3");
        VoiceMainActivity voice = start(LEO, VoiceMainActivity.class);
        RecyclerView cards = voice.findViewById(R.id.rv_voice_card);
        until(() -> cards.getAdapter().getItemCount() > 0);
        String singer = ((VoiceMainAdapter) cards.getAdapter()).getData().get(0).getUser().getUserCode();
        tap(voice.findViewById(R.id.ll_go_sing));
        Intent intent = next(voice);
        KeepVoiceActivity sing = Robolectric.buildActivity(KeepVoiceActivity.class, intent).setup().get();
        until(() -> ((TextView) sing.findViewById(R.id.tv_tag)).length() > 0);
        record(sing, R.id.ll_record, "recordSeconds");
        tap(sing.findViewById(R.id.iv_publish));
        until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String phone = BackendServer.store().user(singer).info.get("phoneNum").getAsString();
        JsonObject notices = post("/getcontent/v1/voiceFollowContentApi/list", "{\"voiceFollowType\":\"0\"}", token(phone));
        assertTrue(notices.toString().contains("\"leadDivCode\":\"" + intent.getStringExtra("leadContentCode") + "\""));
    }

    @Test
    public void aLeadSingIsRecordedOnALyricCardPublishedAndListedInMyLeadSings() throws Exception {
        VoicePublishActivity publish = start(MIA, VoicePublishActivity.class);
        until(() -> texts(publish.getWindow().getDecorView()).contains("Under a paper moon we danced"));
        record(publish, R.id.rl_record, "timerSeconds");
        tap(publish.findViewById(R.id.iv_publish));
        until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        String singer = "——" + JobSteps.<VoicePublishCardBean>field(publish, "publishCard").getSinger();

        tap(itemOf(publish.getWindow().getDecorView(), "我的领唱"));
        MyLeadSingActivity mine = open(publish, MyLeadSingActivity.class);
        RecyclerView leads = mine.findViewById(R.id.rv_my_lead);
        until(() -> leads.getChildCount() > 0 && texts(leads.getChildAt(0)).contains(singer));
    }

    @Test
    public void lyricsAreFoundThroughTheSingerPickerAndNewLyricsAreContributed() throws Exception {
        VoicePublishActivity publish = start(MIA, VoicePublishActivity.class);
        tap(publish.findViewById(R.id.iv_search));
        CityPickerDialogFragment picker = open(publish, CityPickerDialogFragment.class);
        until(() -> itemOf(picker.getWindow().getDecorView(), "Ben Stone") != null);
        tap(itemOf(picker.getWindow().getDecorView(), "Ben Stone"));
        SearchActivity search = open(publish, SearchActivity.class);
        View results = search.findViewById(R.id.rv_my_lead);
        until(() -> texts(results).contains("Blue Train"));

        tap(viewWithText(search.getWindow().getDecorView(), "歌词上传"));
        SingUploadActivity upload = open(search, SingUploadActivity.class);
        int[] fields = {R.id.et_song_name, R.id.et_singer, R.id.et_pre, R.id.et_next};
        String[] words = {"Green Hills", "Ben Stone", "Over the green hills", "The river sings along"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) upload.findViewById(fields[i])).setText(words[i]);
        }
        tap(upload.findViewById(R.id.tv_commit));
        until(upload::isFinishing);
        assertEquals("感谢你贡献的歌词，\n我们的词库会越来越丰富的~", ShadowToast.getTextOfLatestToast());

        tap(itemOf(results, "Blue Train"));
        until(search::isFinishing);
        SingPublishFragment songs = field(publish, "singFragment");
        assertEquals("c2", songs.getCurrentCard().getDivCode());
    }

    @Test
    public void myLeadSingsShowTheirFollowSings() throws Exception {
        String lead = followedLeadSing();
        VoicePublishActivity publish = start(MIA, VoicePublishActivity.class);
        tap(itemOf(publish.getWindow().getDecorView(), "我的领唱"));
        MyLeadSingActivity mine = open(publish, MyLeadSingActivity.class);
        RecyclerView leads = mine.findViewById(R.id.rv_my_lead);
        until(() -> texts(leads).contains("Good night line"));
        tap(leads.getChildAt(0));
        VoiceInLeadActivity follows = open(mine, VoiceInLeadActivity.class);
        assertEquals(lead, follows.getIntent().getStringExtra("leadDivCode"));
        until(() -> texts(follows.getWindow().getDecorView()).contains("Leo"));
    }

    @Test
    public void singAlongNoticesListFollowSingsOfMineLeadToChatAndAreCleared() throws Exception {
        followedLeadSing();
        VoiceMainActivity voice = start(MIA, VoiceMainActivity.class);
        tap(buttonWithImage(voice.getWindow().getDecorView(), R.drawable.ic_voice_notice));
        VoiceNoticeActivity notices = open(voice, VoiceNoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_voice_notice);
        until(() -> texts(list).containsAll(Arrays.asList("Good night line", "Leo")));
        tap(list.getChildAt(0).findViewById(R.id.iv_chat));
        assertEquals("com.quatatec.get.chat.activity.ChatActivity", nextStarted().getComponent().getClassName());

        tap(viewWithText(notices.getWindow().getDecorView(), "清除全部"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        until(() -> texts(notices.getWindow().getDecorView()).contains("暂时没有接唱～"));
        assertEquals(0, post("/getcontent/v1/voiceFollowContentApi/list", "{\"voiceFollowType\":\"0\"}", token(MIA))
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    // --- the rules the jobs rest on

    @Test
    public void aNoticeWhoseDurationEndsInACommaIsListed() throws Exception {
        post("/getcontent/v1/voiceFollowContentApi/save", "{\"leadDivCode\":\"" + leadSing("c5")
                + "\",\"url\":\"/audio/4.wav\",\"duration\":\"4,\"}", token(LEO));
        VoiceMainActivity voice = start(MIA, VoiceMainActivity.class);
        tap(buttonWithImage(voice.getWindow().getDecorView(), R.drawable.ic_voice_notice));
        RecyclerView list = open(voice, VoiceNoticeActivity.class).findViewById(R.id.rv_voice_notice);
        until(() -> texts(list).contains("00:04"));
    }

    @Test
    public void lyricsAreSentOnlyWithAllFourPartsAndAnAddedLineCountsForItsPart() throws Exception {
        SingUploadActivity upload = start(MIA, SingUploadActivity.class);
        View commit = upload.findViewById(R.id.tv_commit);
        assertFalse(commit.isEnabled());
        ((EditText) upload.findViewById(R.id.et_song_name)).setText("Green Hills");
        ((EditText) upload.findViewById(R.id.et_singer)).setText("Ben Stone");
        ((EditText) upload.findViewById(R.id.et_pre)).setText("Over the green hills");
        assertFalse(commit.isEnabled());
        tap(upload.findViewById(R.id.iv_next_add));
        ((EditText) upload.findViewById(R.id.ll_next).findViewById(R.id.et_item_word)).setText("The river sings along");
        assertTrue(commit.isEnabled());
    }

    @Test
    public void aLowerCardPlaysOnItsOwnButtonAndCircle() throws Exception {
        leadSing("c1");
        leadSing("c2");
        VoiceMainActivity voice = start(LEO, VoiceMainActivity.class);
        RecyclerView cards = voice.findViewById(R.id.rv_voice_card);
        until(() -> cards.getChildCount() > 2);
        idle(); // the top card has started on its own
        View lowest = cards.findViewHolderForLayoutPosition(2).itemView; // its edge shows below the top card
        View topCircle = cards.findViewHolderForLayoutPosition(0).itemView.findViewById(R.id.circleView);
        View lowestCircle = lowest.findViewById(R.id.circleView);
        shadowOf(topCircle).clearWasInvalidated();
        shadowOf(lowestCircle).clearWasInvalidated();
        assertTrue(lowest.findViewById(R.id.rl_sing).performClick());
        assertEquals(R.mipmap.ic_trends_play, imageOf(lowest.findViewById(R.id.iv_trends_play)));
        idle();
        assertTrue(shadowOf(lowestCircle).wasInvalidated());
        assertFalse(shadowOf(topCircle).wasInvalidated());
    }

    @Test
    public void aFollowAnsweredAfterItsCardIsSwipedAwayLeavesTheNextCardsButton() throws Exception {
        post("/getcontent/v1/voiceLeadContentApi/save", "{\"voiceBatterCode\":\"c4\",\"url\":\"/audio/6.wav\",\"duration\":\"6\"}", token(MAX));
        VoiceMainActivity voice = start(newUser(), VoiceMainActivity.class); // Leo's and Max's cards, neither followed
        RecyclerView cards = voice.findViewById(R.id.rv_voice_card);
        until(() -> cards.getChildCount() == 2);
        ItemTouchHelper.Callback swipe = field(voice, "cardSwipeAdapter");
        RecyclerView.ViewHolder top = cards.findViewHolderForLayoutPosition(0);
        synchronized (BackendServer.store()) { // the server answers the follow once the card is swiped away
            assertTrue(top.itemView.findViewById(R.id.tv_focus).performClick());
            swipe.onSwiped(top, ItemTouchHelper.LEFT);
            idle();
        }
        letAnswersLand();
        View next = cards.findViewHolderForLayoutPosition(0).itemView;
        assertFalse(((VoiceMainAdapter) cards.getAdapter()).getData().get(0).getUser().isFollow());
        assertEquals(View.VISIBLE, next.findViewById(R.id.tv_focus).getVisibility());
    }

    @Test
    public void aCardWithoutAContentTypeIsShared() throws Exception {
        JsonObject card = post("/getcontent/v1/voiceLeadContentApi/pull", "{}", token(MIA)).getAsJsonArray("data").get(0).getAsJsonObject();
        card.remove("contentType"); // a card as the list gives it, less its content type
        VoiceMainActivity voice = start(MIA, VoiceMainActivity.class);
        RecyclerView cards = voice.findViewById(R.id.rv_voice_card);
        until(() -> cards.getChildCount() > 0);
        voice.showCards(new ArrayList<>(Arrays.asList(new Gson().fromJson(card, VoiceCardBean.class))));
        idle();
        tap(cards.findViewHolderForLayoutPosition(0).itemView.findViewById(R.id.iv_more));
        tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layoutAction)).getChildAt(1));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信好友"));
    }

    /** Mia's lead-sing on the card; its code. */
    private static String leadSing(String card) throws Exception {
        return post("/getcontent/v1/voiceLeadContentApi/save", "{\"voiceBatterCode\":\"" + card
                + "\",\"url\":\"/audio/6.wav\",\"duration\":\"6\"}", token(MIA)).get("data").getAsString();
    }

    /** Mia's lead-sing of a good-night line, which Leo sang along with; its code. */
    private static String followedLeadSing() throws Exception {
        String lead = leadSing("c5");
        post("/getcontent/v1/voiceFollowContentApi/save", "{\"leadDivCode\":\"" + lead
                + "\",\"url\":\"/audio/4.wav\",\"duration\":\"4\"}", token(LEO));
        return lead;
    }

    private static int imageOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static View buttonWithImage(View root, int drawable) {
        if (root instanceof ImageView && ((ImageView) root).getDrawable() != null
                && shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == drawable) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = buttonWithImage(((ViewGroup) root).getChildAt(i), drawable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Grants the microphone, records (the recorder writes the file) until the screen's timer field counts 5 s, and stops. */
    private static void record(Activity page, int button, String timer) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(page.findViewById(button));
        try (FileOutputStream voice = new FileOutputStream(new File(RecorderManager.getInstance().getCurrentPath()))) {
            voice.write(new byte[2048]);
        }
        until(() -> {
            try {
                return JobSteps.<Long>field(page, timer) >= 5;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        tap(page.findViewById(button));
    }
}
