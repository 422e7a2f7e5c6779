/*
 * Maps animation URLs to local cached files. getCacheSvag returns the file path under a fixed
 * external-storage folder if the file exists; otherwise it starts a background download and
 * returns "", so callers must ask again later. Downloads start only when both storage read and
 * write permissions are granted. getGiftCacheSvga only looks in the app cache folder and never
 * downloads. getPath and getGiftPath create their folder, if needed, on every call.
 */
package com.quatatec.get.chatroom.view.im;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.quatatec.get.app.GetApplication;

import java.io.File;

import app.chat.FileDownloader;

public class SvagUtils {

    public static String getCacheSvag(Context context, String url) {
        if (TextUtils.isEmpty(url)) return "";
        if (!url.contains("/")) {
            return "";
        }

        String fileName = url.substring(url.lastIndexOf("/"), url.length());
        String path = getPath() + fileName;
        if (new File(path).exists()) {
            return path;
        } else {
            // The download is not awaited; "" here means not cached yet, and a later call returns
            // the path once the file is written.
            download(context, url);
        }
        return "";
    }

    public static void download(Context context, String url) {
        if (getStoragePermission(context)) {
            String fileName = url.substring(url.lastIndexOf("/"), url.length());
            // All three callbacks are empty, so neither progress, success nor failure is reported
            // back.
            FileDownloader.getInstance().download(url, SvagUtils.getPath(), fileName, new FileDownloader.DownloadCallback() {
                @Override
                public void onDownloadSuccess(File file) {

                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed(Exception e) {

                }
            });
        }
    }


    /**
     * Both permissions must be granted; otherwise nothing is downloaded and getCacheSvag keeps
     * returning "".
     */
    public static boolean getStoragePermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    public static String getPath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "com.yanjing.yami/svagEmoji";
        File file = new File(path);
        // mkdirs also returns false when creation fails, and the path is returned regardless, so
        // callers never see the failure.
        if (file.mkdirs()) {
            // 已创建文件夹
            return path;
        } else {
            // 文件夹已存在，无需创建
            return path;
        }
    }


    public static String getGiftCacheSvga(Context context, String url) {
        if (TextUtils.isEmpty(url)) return "";
        if (!url.contains("/")) {
            return "";
        }

        int index = url.lastIndexOf("/1");
        if (index < 0) {
            return "";
        }
        String fileName = url.substring(index, url.length());
        String path = getGiftPath() + fileName;
        if (new File(path).exists()) {
            return path;
        } else {
            return "";
        }
    }

    public static String getGiftPath() {
        // This path ends in a slash and the name starts with one, giving
        // ".../svgaGift//1055.svga", which java.io.File treats as a single separator.
        String path = GetApplication.getInstance().getCacheDir() +
                File.separator + "svgaGift/";
        File file = new File(path);
        if (file.mkdirs()) {
            // 已创建文件夹
            return path;
        } else {
            // 文件夹已存在，无需创建
            return path;
        }
    }
}
