package app.chat;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Ages, generations and star signs from a "yyyy-MM-dd" birthday, and calendar checks on timestamps. */
public class AgeUtils {
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    /** The first day of the sign that starts in each month, January first. */
    private static final int[] SIGN_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** Full years from the birthday to today; 0 when the birthday is empty, unreadable or in the future. */
    public static int getAge(String birthday) {
        Calendar birth = parse(birthday);
        if (birth == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** The half decade of the birth year, for example "95后" for 1997 and "00后" for 2003. */
    public static String getChineseAge(String birthday) {
        Calendar birth = parse(birthday);
        if (birth == null) {
            return "";
        }
        int yearInCentury = birth.get(Calendar.YEAR) % 100;
        return String.format(Locale.CHINA, "%02d后", yearInCentury - yearInCentury % 5);
    }

    public static String getConstellation(String birthday) {
        Calendar birth = parse(birthday);
        if (birth == null) {
            return "";
        }
        int month = birth.get(Calendar.MONTH);
        int index = birth.get(Calendar.DAY_OF_MONTH) < SIGN_START_DAYS[month] ? month : (month + 1) % 12;
        return CONSTELLATIONS[index];
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static boolean isSameDay(long millis1, long millis2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(millis1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(millis2);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(long millis) {
        return isSameDay(millis, System.currentTimeMillis());
    }

    public static boolean isYesterday(long millis) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(millis, yesterday.getTimeInMillis());
    }

    private static Calendar parse(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            format.setLenient(false);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(birthday.trim()));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
