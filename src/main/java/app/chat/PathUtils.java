package app.chat;

/** The app's folder on external storage. */
public class PathUtils {

    public static String getRootDir() {
        return "Yami";
    }
}
