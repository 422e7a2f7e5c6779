package com.quatatec.get.voice;

import static com.quatatec.get.JobSteps.field;
import static com.quatatec.get.JobSteps.itemOf;
import static com.quatatec.get.JobSteps.next;
import static com.quatatec.get.JobSteps.open;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.start;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quatatec.get.JobSteps;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.voice.activity.KeepVoiceActivity;
import com.quatatec.get.voice.activity.MyLeadSingActivity;
import com.quatatec.get.voice.activity.VoiceInLeadActivity;
import com.quatatec.get.voice.activity.VoicePublishActivity;
import com.quatatec.get.voice.activity.VoiceMainActivity;
import com.quatatec.get.voice.bean.VoicePublishCardBean;
import com.quatatec.getting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The sing-along jobs, each from the main screen of a logged-in user, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest {

    @Test
    public void leadSingCardsAreSwipedAndTheNextBatchIsPulled() throws Exception {
        post("/getcontent/v1/voiceLeadContentApi/save", "{\"voiceBatterCode\":\"c2\",\"url\":\"/audio/6.wav\",\"duration\":\"6\"}",
                token("13800000003"));
        VoiceMainActivity voice = start("13800000002", VoiceMainActivity.class);
        RecyclerView cards = voice.findViewById(R.id.rv_voice_card);
        until(() -> cards.getAdapter().getItemCount() == 2 && texts(cards).contains("Ivy"));
        ItemTouchHelper.Callback swipe = field(voice, "cardSwipeAdapter");
        swipe.onSwiped(cards.findViewHolderForLayoutPosition(0), ItemTouchHelper.LEFT);
        assertEquals(1, cards.getAdapter().getItemCount());
        swipe.onSwiped(cards.findViewHolderForLayoutPosition(0), ItemTouchHelper.RIGHT);
        until(() -> cards.getAdapter().getItemCount() == 2);

        tap(voice.findViewById(R.id.ll_go_chat));
        assertEquals("com.quatatec.get.chat.activity.ChatActivity", next(voice).getComponent().getClassName());
    }

    @Test
    public void aFollowSingIsRecordedUploadedAndSavedForTheLeadSinger() throws Exception {
        VoiceMainActivity voice = start("13800000002", VoiceMainActivity.class);
        until(() -> texts(voice.findViewById(R.id.rv_voice_card)).contains("Ivy"));
        tap(voice.findViewById(R.id.ll_go_sing));
        Intent intent = next(voice);
        KeepVoiceActivity sing = Robolectric.buildActivity(KeepVoiceActivity.class, intent).setup().get();
        until(() -> ((TextView) sing.findViewById(R.id.tv_tag)).length() > 0);
        record(sing, R.id.ll_record, 5);
        tap(sing.findViewById(R.id.iv_publish));
        until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject notices = post("/getcontent/v1/voiceFollowContentApi/list", "{\"voiceFollowType\":\"0\"}", token("13800000003"));
        assertTrue(notices.toString().contains("\"leadDivCode\":\"" + intent.getStringExtra("leadContentCode") + "\""));
    }

    @Test
    public void aLeadSingIsRecordedOnALyricCardPublishedAndListedInMyLeadSings() throws Exception {
        VoicePublishActivity publish = start("13800000001", VoicePublishActivity.class);
        until(() -> texts(publish.getWindow().getDecorView()).contains("Under a paper moon we danced"));
        record(publish, R.id.rl_record, 5);
        tap(publish.findViewById(R.id.iv_publish));
        until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        String singer = "——" + JobSteps.<VoicePublishCardBean>field(publish, "publishCard").getSinger();

        tap(itemOf(publish.getWindow().getDecorView(), "我的领唱"));
        MyLeadSingActivity mine = open(publish, MyLeadSingActivity.class);
        RecyclerView leads = mine.findViewById(R.id.rv_my_lead);
        until(() -> texts(leads).contains(singer));
        tap(leads.getChildAt(0));
        assertEquals(VoiceInLeadActivity.class.getName(), next(mine).getComponent().getClassName());
    }

    /** Grants the microphone, records for the given seconds (the recorder writes the file) and stops. */
    public static void record(Activity page, int button, int seconds) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(page.findViewById(button));
        try (FileOutputStream voice = new FileOutputStream(new File(RecorderManager.getInstance().getCurrentPath()))) {
            voice.write(new byte[2048]);
        }
        Thread.sleep(seconds * 1000L + 300);
        tap(page.findViewById(button));
    }
}
