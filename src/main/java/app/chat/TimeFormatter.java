/*
 * Formats times for display: format turns a past timestamp into relative or calendar text, and
 * formatSeconds turns a count of seconds into a zero-padded clock.
 */
package app.chat;

public class TimeFormatter{
    private static final long MINUTE = 60 * 1000L;

    /**
     * A message or post time as lists show it: "刚刚" within a minute, "N分钟前" within an hour, "HH:mm"
     * today, "昨天 HH:mm" yesterday, "MM-dd" earlier this year and "yyyy-MM-dd" before.
     */
    public static String format(long millis) {
        long elapsed = System.currentTimeMillis() - millis;
        // The checks run from newest to oldest, so a time within the last hour always gets the
        // relative form. A future time has a negative elapsed value and also gives "刚刚".
        if (elapsed < MINUTE) {
            return "刚刚";
        }
        if (elapsed < 60 * MINUTE) {
            // Minutes round down: 119 seconds ago gives "1分钟前".
            return elapsed / MINUTE + "分钟前";
        }
        if (AgeUtils.isToday(millis)) {
            return AgeUtils.formatTime(millis, "HH:mm");
        }
        if (AgeUtils.isYesterday(millis)) {
            return AgeUtils.formatTime(millis, "昨天 HH:mm");
        }
        if (AgeUtils.formatTime(millis, "yyyy").equals(AgeUtils.formatTime(System.currentTimeMillis(), "yyyy"))) {
            return AgeUtils.formatTime(millis, "MM-dd");
        }
        return AgeUtils.formatTime(millis, "yyyy-MM-dd");
    }

    /**
     * Zero or negative gives "00:00". Hours appear only from 3600 up, and each part is padded to
     * two digits. Example: 3725 is 1 hour, 2 minutes, 5 seconds, giving "01:02:05", and 125 gives
     * "02:05".
     */
    public static String formatSeconds(int secondIn) {
        if (secondIn <= 0) {
            return "00:00";
        }
        StringBuilder result = new StringBuilder();
        if (secondIn / 3600 > 0) {
            int hours = secondIn / 3600;
            secondIn -= hours * 3600;
            result.append((hours >= 10 ? "" + hours : "0" + hours) + ":");
        }
        int minutes = 0;
        if (secondIn / 60 > 0) {
            minutes = secondIn / 60;
            secondIn -= minutes * 60;
        }
        result.append((minutes >= 10 ? "" + minutes : "0" + minutes) + ":");
        result.append(secondIn >= 10 ? "" + secondIn : "0" + secondIn);
        return result.toString();
    }
}
