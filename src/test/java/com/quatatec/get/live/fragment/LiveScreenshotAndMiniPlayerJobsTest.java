package com.quatatec.get.live.fragment;

import static com.quatatec.get.JobSteps.field;
import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.activity.ReportActivity;
import com.quatatec.get.live.widget.SelectPictureView;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.getting.R;
import com.quatatec.mediaEngine.MediaEngine;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.chat.ScreenShareDialog;

/**
 * Mia (10001) in Leo's room: a screenshot she takes offers to share it or to report the room with it; when she
 * leaves the room it plays on in a small player over the main screen, which pauses, resumes and leads back.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreenshotAndMiniPlayerJobsTest extends LiveRoomSteps {

    /** A screenshot or a tap of the mini player soon after one of an earlier test would be dropped. */
    @Before
    public void forgetEarlierScreenshots() throws Exception {
        Field last = CommonUtils.class.getDeclaredField("lastOperateTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        Field click = CommonUtils.class.getDeclaredField("lastClickTime");
        click.setAccessible(true);
        click.setLong(null, 0);
    }

    @Test
    public void sharesAScreenshotOfTheRoomToQQ() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        openLeosRoom();
        ScreenShareDialog share = screenshot();
        tap(share.findViewById(R.id.qq_tv));
        Intent sent = nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        // the image goes through the media store, where QQ reads it
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(image)) {
            assertTrue(in.read() != -1);
        }
    }

    @Test
    public void reportsTheRoomWithTheScreenshot() throws Exception {
        openLeosRoom();
        ScreenShareDialog share = screenshot();
        // the dialog saves the picture in the background, for the report to take
        until(() -> savedPicture(share) != null);
        tap(share.findViewById(R.id.ju_bao_tv));
        Intent report = nextStarted();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("10002", report.getStringExtra("dynamic_target_customer_id"));
        String picture = report.getStringExtra("REPORT_EXTRA_FILE_PATH");
        assertEquals(savedPicture(share), picture);
        assertTrue(new File(picture).length() > 0);
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        SelectPictureView proof = screen.findViewById(R.id.view_add_picture);
        until(() -> proof.getUpLoadList().size() == 2);
    }

    @Test
    public void theRoomPlaysOnInAMiniPlayerAfterLeavingIt() {
        // the room's stream, as the player finds it: live, of no duration
        String stream = System.getProperty("get.host").replaceFirst("^http", "rtmp") + "/live/2001";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(-1, 0));
        openLeosRoom();
        room.onBackPressed();
        assertTrue(room.isFinishing());
        // back on the main screen, which the room covered
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        until(() -> main.findViewById(R.id.cbPlay) != null);
        View play = main.findViewById(R.id.cbPlay);
        tap(play);
        assertEquals("paused", 1, MediaEngine.getInstance().isPlaying());
        long paused = System.currentTimeMillis();
        // the button takes no second tap within half a second
        until(() -> System.currentTimeMillis() - paused > 500);
        tap(play);
        assertEquals("playing", 0, MediaEngine.getInstance().isPlaying());
        tap((View) play.getParent().getParent().getParent());
        Intent back = nextStarted();
        assertEquals(AudienceActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("2001", back.getStringExtra("live_room_id"));
    }

    @Test
    public void aScreenshotGoesToQQOnlyWhenQQIsInstalled() throws Exception {
        openLeosRoom();
        tap(screenshot().findViewById(R.id.qq_tv));
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
    }

    private static String savedPicture(ScreenShareDialog share) {
        try {
            return field(share, "screenshotPath");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Takes a screenshot as the system does: the image lands in the media store, which tells its observers. */
    private ScreenShareDialog screenshot() throws Exception {
        ContentResolver device = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "Screenshot_20261218-180000.png");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        v.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Screenshots/");
        Uri shot = device.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        try (OutputStream out = device.openOutputStream(shot)) {
            ImageIO.write(new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        // the store tells who watches its images once the screenshot is written
        device.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        until(() -> ShadowDialog.getLatestDialog() instanceof ScreenShareDialog && ShadowDialog.getLatestDialog().isShowing());
        return (ScreenShareDialog) ShadowDialog.getLatestDialog();
    }
}
