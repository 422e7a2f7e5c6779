package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quatatec.getting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The confirm dialog calls the listener of the button clicked; ages, star signs and list times come out as the pages show them. */
@RunWith(RobolectricTestRunner.class)
public class DialogAndUtilsTest {

    @Test
    public void confirmDialogCallsTheListenerOfTheClickedButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Dialog[] confirmed = new Dialog[1];
        final Dialog[] cancelled = new Dialog[1];

        Dialog dialog = ConfirmDialogBuilder.create(activity, "确定要重新录制吗？")
                .setButtons("确认重录", "我再想想")
                .setCancelable(false)
                .setOnConfirmListener(d -> { confirmed[0] = d; d.dismiss(); })
                .setOnCancelListener(d -> { cancelled[0] = d; d.dismiss(); })
                .show();
        assertEquals("确定要重新录制吗？", ((TextView) dialog.findViewById(R.id.tv_confirm_message)).getText().toString());
        dialog.findViewById(R.id.tv_confirm_ok).performClick();
        assertSame(dialog, confirmed[0]);
        assertEquals(null, cancelled[0]);
        assertFalse(dialog.isShowing());

        Dialog second = ConfirmDialogBuilder.create(activity).setButtons("关注退出", "直接退出").setMessage("是否要关注对方？")
                .setOnConfirmListener(d -> confirmed[0] = null)
                .setOnCancelListener(d -> { cancelled[0] = d; d.dismiss(); })
                .show();
        second.findViewById(R.id.tv_confirm_cancel).performClick();
        assertSame(second, cancelled[0]);
        assertSame(dialog, confirmed[0]);

        // A one-button notice: no cancel button, and the button without a listener closes the dialog.
        Dialog notice = ConfirmDialogBuilder.create(activity).setConfirmText("我知道了").setMessage("昵称里包含敏感词").show();
        assertEquals(View.GONE, notice.findViewById(R.id.tv_confirm_cancel).getVisibility());
        notice.findViewById(R.id.tv_confirm_ok).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void ageAndStarSignComeFromTheBirthday() {
        Calendar twentyYearsAgo = Calendar.getInstance();
        twentyYearsAgo.add(Calendar.YEAR, -20);
        assertEquals(20, AgeUtils.getAge(AgeUtils.formatTime(twentyYearsAgo.getTimeInMillis(), "yyyy-MM-dd")));
        twentyYearsAgo.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(19, AgeUtils.getAge(AgeUtils.formatTime(twentyYearsAgo.getTimeInMillis(), "yyyy-MM-dd")));
        assertEquals(0, AgeUtils.getAge(""));
        assertEquals(0, AgeUtils.getAge("not a date"));

        assertEquals("双鱼座", AgeUtils.getConstellation("1995-03-20"));
        assertEquals("白羊座", AgeUtils.getConstellation("1995-03-21"));
        assertEquals("摩羯座", AgeUtils.getConstellation("2000-12-25"));
        assertEquals("95后", AgeUtils.getChineseAge("1997-06-01"));
        assertEquals("00后", AgeUtils.getChineseAge("2003-01-09"));
    }

    @Test
    public void listTimesReadAsTheyAge() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeFormatter.format(now - 30 * 1000L));
        assertEquals("5分钟前", TimeFormatter.format(now - 5 * 60 * 1000L - 10));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 9);
        yesterday.set(Calendar.MINUTE, 5);
        assertEquals("昨天 09:05", TimeFormatter.format(yesterday.getTimeInMillis()));
        assertTrue(AgeUtils.isYesterday(yesterday.getTimeInMillis()));

        Calendar longAgo = Calendar.getInstance();
        longAgo.set(2019, Calendar.MARCH, 8, 12, 0);
        assertEquals("2019-03-08", TimeFormatter.format(longAgo.getTimeInMillis()));
    }
}
