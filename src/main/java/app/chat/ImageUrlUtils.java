package app.chat;

import java.util.Locale;

/** Tells an animation URL by its file type. */
public class ImageUrlUtils {

    public static boolean isSvgaUrl(String url) {
        return path(url).endsWith(".svga");
    }

    public static boolean isImageUrl(String url) {
        String path = path(url);
        return path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")
                || path.endsWith(".gif") || path.endsWith(".webp");
    }

    private static String path(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        return (query < 0 ? url : url.substring(0, query)).toLowerCase(Locale.ROOT);
    }
}
