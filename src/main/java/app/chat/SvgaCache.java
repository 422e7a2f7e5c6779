/*
 * Maps an SVGA URL path to a file in the app cache's svgaGift folder and reports that path only
 * when the file exists.
 */
package app.chat;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.get.app.GetApplication;

import java.io.File;

public class SvgaCache {
    public static String getCachedSvgaPath(Context context, String giftUrl) {

        if (TextUtils.isEmpty(giftUrl))
            return "";

        if (!giftUrl.contains("/"))
            return "";
        String filepath = "";
        try {
            // Keeps the part from the last "/" on, so "/gift/car.svga" becomes "<dir>/car.svga"
            // with a doubled slash, because the dir already ends in "/".
            filepath = getSvgaCacheDir() + giftUrl.substring(giftUrl.lastIndexOf("/"), giftUrl.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        File f = new File(filepath);
        if (f.exists())
            return filepath;
        else
            return "";
    }

    public static String getSvgaCacheDir() {
        File external = GetApplication.getApplication().getCacheDir();
        String path = external + File.separator + "svgaGift/";
        File giftPathFile = new File(path);
        // mkdirs also returns false when the folder already exists, so its result is not acted on.
        if (!giftPathFile.mkdirs()) {
        }
        return path;
    }
}
