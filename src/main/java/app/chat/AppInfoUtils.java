/*
 * Looks up the version name and version code of an installed package through PackageManager, and
 * reads the distribution channel through UMUtils. No lookup throws to the caller: each failure
 * returns a fallback value instead, an empty string, 0, or "official".
 */
package app.chat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.commonsdk.utils.UMUtils;

public class AppInfoUtils {
    /**
     * Get version name
     *
     * @param context     context
     * @param packageName package name
     * @return version name
     */
    public static String getVersionName(Context context, String packageName) {
        // A null context or a null or empty package name returns the same empty result as a failed
        // lookup, so callers cannot tell the two apart.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Get version code
     *
     * @param context     context
     * @param packageName package name
     * @return version code
     */
    public static int getVersionCode(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return 0;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            // An uninstalled package makes getPackageInfo throw NameNotFoundException, which the
            // catch below turns into 0.
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Get channel
     *
     * @return 渠道名，获取不到时为official
     */
    public static String getChannel() {
        String channel = "";
        try {
            // Any exception from the lookup is discarded, which leaves channel empty so the
            // default below applies.
            channel = UMUtils.getChannel(AppContextHolder.getContext());
        } catch (Exception e) {
        }

        // 渠道还未获取到时，默认official
        if (TextUtils.isEmpty(channel)) {
            return "official";
        }

        return channel;
    }
}
