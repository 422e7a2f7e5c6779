/*
 * Small string helpers for media URLs: shortening text with an ellipsis, classifying a URL by its
 * file suffix, and appending image-processing query strings to http URLs to request resized or
 * blurred versions.
 */
package app.chat;

import android.text.TextUtils;

public class ImageUrlUtil {
    /**
     * Keeps maxLength - 1 characters and adds "...". For example, "abcdef" with maxLength 4
     * becomes "abc...". Null or empty input gives "".
     */
    public static String ellipsize(String str, int maxLength) {
        if (TextUtils.isEmpty(str))
            return "";
        if (str.length() > maxLength) {
            return str.substring(0, maxLength - 1) + "...";
        } else {
            return str;
        }
    }

    public static boolean isSvgaUrl(String url) {
        // Only the all-lowercase and all-uppercase suffixes match, so "a.Svga" is not treated as
        // SVGA.
        return url.endsWith("svga") || url.endsWith("SVGA");
    }

    public static boolean isImageUrl(String url) {
        return url.endsWith("png") || url.endsWith("PNG") || url.endsWith("gif") || url.endsWith("GIF");
    }

    public static String resizeOssImage(String originalUrl, int width) {
        if (TextUtils.isEmpty(originalUrl))
            return "";
        // Non-http values and URLs containing qlogo.cn come back unchanged. Other URLs get the
        // query appended, so width 200 yields "...?x-oss-process=image/resize,w_200,limit_1".
        if (originalUrl.startsWith("http")) {
            if (originalUrl.contains("qlogo.cn")) {
                return originalUrl;
            } else {
                String sb = originalUrl +
                        "?x-oss-process=image/resize,w_" + width +
                        ",limit_1";
                return sb;
            }
        }
        return originalUrl;
    }

    public static String blurOssImage(String originalUrl, int width, int radius, int sigma) {
        if (TextUtils.isEmpty(originalUrl))
            return "";
        if (originalUrl.startsWith("http")) {
            if (originalUrl.contains("qlogo.cn")) {
                return originalUrl;
            } else {
                // Resize and blur are chained in one query. For example, width 300, radius 10 and
                // sigma 5 give "?x-oss-process=image/resize,w_300/blur,r_10,s_5".
                String sb = originalUrl +
                        "?x-oss-process=image/resize,w_" + width +
                        "/blur,r_" + radius +
                        ",s_" + sigma;
                return sb;
            }
        } else
            return originalUrl;
    }
}
