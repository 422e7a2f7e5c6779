/*
 * Reports a daily-active event at most once per logged-in user and calendar day, remembering the
 * days already reported as an ampersand-separated list in shared preferences; currentTimestamp
 * supplies the date part of each key.
 */
package app.chat;

import com.quatatec.get.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DauStats {

    public static String[] lateNightTimes = new String[]{"23:59:30", "23:59:31", "23:59:32", "23:59:33", "23:59:34", "23:59:35", "23:59:36",
            "23:59:37", "23:59:38", "23:59:39", "23:59:40", "23:59:41", "23:59:42", "23:59:43", "23:59:44", "23:59:45", "23:59:46",
            "23:59:47", "23:59:48", "23:59:49", "23:59:50", "23:59:51", "23:59:52", "23:59:53", "23:59:54", "23:59:55", "23:59:56",
            "23:59:57", "23:59:58", "23:59:59"};

    /**
     * 日活在线统计，利用SP记录每个用户每天是否已上报，每天只上报一次
     */
    public static void reportDau() {
        if (!LoginSession.isLoggedIn()) {
            return;
        }
        // The key is the id, a colon, then the yyyy-MM-dd half of currentTimestamp, so the day
        // boundary follows the device time zone.
        String todayDau = LoginSession.getCustomerIdOrCode() + ":" + currentTimestamp().split(" ")[0];
        String dau = SPUtils.getString(AppContextHolder.getContext(), "online_dau", "");
        // The leading & bounds the first entry too: for a date D with stored "7:D&42:D&", key
        // "2:D" would match inside "42:D&" unless & sits on both sides.
        if (!("&" + dau).contains("&" + todayDau + "&")) {
            SPUtils.setString(AppContextHolder.getContext(), "online_dau", dau + todayDau + "&");
            PageEventReporter.reportPageEventBasic("online_DAU_time", "日活在线统计", "", "");
        }
    }

    public static String currentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }

}
