package app.chat;

public class TimeFormatter{
    public static String formatSeconds(int secondIn) {
        if (secondIn <= 0) {
            return "00:00";
        }
        StringBuilder result = new StringBuilder();
        if (secondIn / 3600 > 0) {
            int hours = secondIn / 3600;
            secondIn -= hours * 3600;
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
