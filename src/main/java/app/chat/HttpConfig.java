package app.chat;

/**
 * Defaults of JsonRequester's connections, set once at start-up.
 */
public class HttpConfig {
    static String method = "GET";
    static boolean useCaches;
    static boolean followRedirects = true;

    public static void setDefaults(String requestMethod, boolean caches, boolean redirects) {
        method = requestMethod;
        useCaches = caches;
        followRedirects = redirects;
    }
}
