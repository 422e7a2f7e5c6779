/*
 * Recognises links into this app by parsing them as a Uri and comparing their scheme and host with
 * SCHEME and HOST.
 */
package com.quatatec.get.utils;

import android.net.Uri;
import android.text.TextUtils;

public class WmbbUtil {

    /**
     * Both fields are public and non-final, so reassigning them changes what isWmbbScheme accepts.
     */
    public static String SCHEME = "get";
    public static String HOST = "com.quatatec.getting" ;

    /**
     * 判断链接是否为应用自身的scheme
     */
    public static boolean isWmbbScheme(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Calling equals on the constants means a link without a scheme or host gives false
        // instead of throwing.
        return SCHEME.equals(scheme) && HOST.equals(host);
    }
}
