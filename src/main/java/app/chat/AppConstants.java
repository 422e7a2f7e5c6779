/*
 * Holds the custom scheme and host that together mark an in-app route link.
 */
package app.chat;

public class AppConstants {
    public static String scheme = "yami";
    public static String host   = "com.yanjing.yami";

}
