package com.quatatec.get.live.fragment;

import static com.quatatec.get.JobSteps.itemOf;
import static com.quatatec.get.JobSteps.letAnswersLand;
import static com.quatatec.get.JobSteps.newUser;
import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.text;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quatatec.get.live.activity.ReportActivity;
import com.quatatec.get.live.liveim.view.FloatingInputView;
import com.quatatec.get.live.widget.SelectPictureView;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.getting.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The user card of the live room as Mia (10001) uses it in Leo's (10002) room: @ the user in the room chat, send
 * her a gift, open her profile, report her with a reason, a text and an evidence picture.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveUserCardJobsTest extends LiveRoomSteps {

    @Test
    public void atsTheAnchorInTheRoomChatFromHisCard() {
        tap(leosCard().getView().findViewById(R.id.txt_chat));
        FloatingInputView input = child(FloatingInputView.class);
        until(() -> "@Leo ".equals(text(input.getView().findViewById(R.id.et_content))));
    }

    @Test
    public void sendsAGiftToAUserInTheRoomFromHerCard() throws Exception {
        // Zoe, a new user, is in Leo's room too
        String zoe = token(newUser());
        post("/getuser/api/v1/user/info/upd", "{\"updType\":\"1\",\"content\":\"Zoe\"}", zoe);
        String code = post("/live/room/join", "{\"roomId\":\"2001\"}", zoe).getAsJsonObject("data")
                .get("rongYunToken").getAsString();
        openLeosRoom();
        LiveUserCardDialogFragment card = cardOf("Zoe");
        tap(card.getView().findViewById(R.id.txt_gift));
        GiftPluginFragment gifts = child(GiftPluginFragment.class);
        until(() -> gifts.giftAdapter != null && gifts.giftAdapter.getRecyclerViews().get(0).getChildCount() > 0);
        tap(gifts.giftAdapter.getRecyclerViews().get(0).getChildAt(0));
        tap(gifts.getView().findViewById(R.id.msg_tv_giving));
        assertEquals("101", gifts.currentGift.giftBaseNo);
        until(() -> BackendServer.store().user(code).wall.getOrDefault("live:101", 0) == 1);
    }

    @Test
    public void opensTheAnchorsProfileFromHisCard() {
        tap(leosCard().getView().findViewById(R.id.txt_user_page));
        Intent intent = nextStarted();
        assertEquals(PersonalCenterActivity.class.getName(), intent.getComponent().getClassName());
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        until(() -> "Leo".equals(text(profile.findViewById(R.id.tv_person_name))));
    }

    @Test
    public void reportsTheAnchorWithAReasonATextAndAPicture() throws Exception {
        int before = BackendServer.store().delates().size();
        ReportActivity report = reportLeo();
        ((EditText) report.findViewById(R.id.et_content)).setText("Shouts at the audience all the time");
        SelectPictureView proof = report.findViewById(R.id.view_add_picture);
        tap(proof.findViewById(R.id.add_picture));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_select_image_album));
        Intent asked = shadowOf(report).getNextStartedActivityForResult().intent;
        File png = new File(report.getCacheDir(), "evidence.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent();
        picked.setClipData(new ClipData("evidence", new String[]{"image/png"}, new ClipData.Item(Uri.fromFile(png))));
        shadowOf(report).receiveResult(asked, Activity.RESULT_OK, picked);
        until(() -> proof.getUpLoadList().size() == 2);
        tap(report.findViewById(R.id.submit));
        until(report::isFinishing);
        JsonObject made = BackendServer.store().delates().get(before);
        assertEquals("10002", made.get("delateCustId").getAsString());
        assertEquals("2", made.get("delateId").getAsString());
        assertEquals("Shouts at the audience all the time", made.get("otherReason").getAsString());
        assertEquals(1, made.getAsJsonArray("imgUrls").size());
        assertTrue(made.get("imgUrls").toString().contains(System.getProperty("get.host") + "/files/"));
    }

    @Test
    public void refusesAReportTextShorterThanTenCharacters() throws Exception {
        int before = BackendServer.store().delates().size();
        ReportActivity report = reportLeo();
        ((EditText) report.findViewById(R.id.et_content)).setText("Rude");
        tap(report.findViewById(R.id.submit));
        assertEquals("内容最少10个字哦~", ShadowToast.getTextOfLatestToast());
        letAnswersLand();
        assertEquals(before, BackendServer.store().delates().size());
    }

    /** Leo's card, opened by a tap on his avatar in his room. */
    private LiveUserCardDialogFragment leosCard() {
        openLeosRoom();
        tap(audience().getView().findViewById(R.id.iv_headImage));
        LiveUserCardDialogFragment card = child(LiveUserCardDialogFragment.class);
        until(() -> "Leo".equals(text(card.getView().findViewById(R.id.txt_nickName))));
        return card;
    }

    /** The report screen that Leo's card opens, with the reason "Abuse" picked. */
    private ReportActivity reportLeo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(leosCard().getView().findViewById(R.id.txt_report));
        Intent intent = nextStarted();
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("10002", intent.getStringExtra("dynamic_target_customer_id"));
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        RecyclerView reasons = report.findViewById(R.id.recycle_view);
        until(() -> itemOf(reasons, "Abuse") != null);
        tap(itemOf(reasons, "Abuse"));
        return report;
    }
}
