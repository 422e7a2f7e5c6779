package com.quatatec.get.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Process;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.chat.AppContextHolder;

public class CommonUtils {
    private static long lastClickTime;
    private static long lastGiftClickTime;
    private static long lastOperateTime;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(500L);
    }

    /** True when the last click was less than interval ms ago; a slow click is remembered. */
    public static boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) return true;
        lastClickTime = now;
        return false;
    }

    public static boolean isGiftFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastGiftClickTime < 300L) return true;
        lastGiftClickTime = now;
        return false;
    }

    public static boolean isFastOperate(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastOperateTime < interval) return true;
        lastOperateTime = now;
        return false;
    }

    public static boolean isAppForeground() {
        Context context = AppContextHolder.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static int dip2px(Context context, float dp) {
        return UIUtil.dip2px(context, dp);
    }

    public static File getDiskCacheDir(Context context) {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? context.getExternalCacheDir() : null;
        return dir != null ? dir : context.getCacheDir();
    }

    /** Seconds as mm:ss. */
    public static String formatSecondtime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
