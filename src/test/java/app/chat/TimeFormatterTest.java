package app.chat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** List times come out as the pages show them. */
@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {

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

        Calendar longAgo = Calendar.getInstance();
        longAgo.set(2019, Calendar.MARCH, 8, 12, 0);
        assertEquals("2019-03-08", TimeFormatter.format(longAgo.getTimeInMillis()));
    }

    @Test
    public void countdownsOfAnHourAndMoreShowTheHours() {
        assertEquals("01:02:05", TimeFormatter.formatSeconds(3725));
    }
}
