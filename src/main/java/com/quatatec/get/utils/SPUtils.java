package com.quatatec.get.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, in the shared preferences file "get" (GTIntService writes its CID_KEY there too). */
public class SPUtils {

    private static SharedPreferences sp(Context ctx) {
        return ctx.getSharedPreferences("get", Context.MODE_PRIVATE);
    }

    public static void setString(Context ctx, String key, String value) {
        sp(ctx).edit().putString(key, value).apply();
    }

    public static String getString(Context ctx, String key, String defValue) {
        return sp(ctx).getString(key, defValue);
    }

    public static void setBoolean(Context ctx, String key, boolean value) {
        sp(ctx).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return sp(ctx).getBoolean(key, defValue);
    }

    public static void setLong(Context ctx, String key, long value) {
        sp(ctx).edit().putLong(key, value).apply();
    }

    public static long getLong(Context ctx, String key, long defValue) {
        return sp(ctx).getLong(key, defValue);
    }

    public static void setInt(Context ctx, String key, int value) {
        sp(ctx).edit().putInt(key, value).apply();
    }

    public static int getInt(Context ctx, String key, int defValue) {
        return sp(ctx).getInt(key, defValue);
    }
}
