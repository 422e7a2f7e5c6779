/*
 * Stores key-value pairs in one private SharedPreferences file through static typed setters and
 * getters for boolean, String, int, float, long and string-set values, plus remove. Each method
 * makes sure the preferences object exists and then does one read or one edit. Writes go through
 * apply, which updates the in-memory copy at once and writes to disk in the background, so a
 * getter called right after a setter already sees the new value.
 */
package com.quatatec.get.chatroom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class ChatRoomSPUtils {
    /**
     * Filled by the first call of any method and never reset, so every later call ignores its
     * Context argument.
     */
    private static SharedPreferences sp;
    /**
     * Every key of this class lives in this single file, so keys must not collide across the
     * features that use it.
     */
    private static String XML_NAME = "voice";

    /**
     * Boolean
     */
    public static void setBoolean(Context ctx, String key, boolean value) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(XML_NAME,
                    Context.MODE_PRIVATE);
        }
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns defValue when the key is absent; a key stored under a different type makes the read
     * throw ClassCastException.
     */
    public static boolean getBoolean(Context ctx, String key,
                                     boolean defValue) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(XML_NAME,
                    Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defValue);
    }


    /**
     * String
     */
    public static void setString(Context ctx, String key, String value) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(XML_NAME,
                    Context.MODE_PRIVATE);
        }
        // A null value removes the key rather than storing null.
        sp.edit().putString(key, value).apply();
    }

    public static String getString(Context ctx, String key,
                                   String defValue) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(XML_NAME,
                    Context.MODE_PRIVATE);
        }
        return sp.getString(key, defValue);
    }


    /**
     * Int
     */
    public static void setInt(Context ctx, String key, int value) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(XML_NAME,
                    Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(Context ctx, String key, int defValue) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(XML_NAME,
                    Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defValue);
    }

    /**
     * Float
     */
    public static void setFloat(Context ctx, String key, float value) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(XML_NAME,
                    Context.MODE_PRIVATE);
        }
        sp.edit().putFloat(key, value).apply();
    }

    /**
     * The primitive result is boxed, so this getter and getLong never return null.
     */
    public static Float getFloat(Context ctx, String key, float defValue) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(XML_NAME,
                    Context.MODE_PRIVATE);
        }
        return sp.getFloat(key, defValue);
    }


    /**
     * Long
     */
    public static void setLong(Context ctx, String key, long value) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(XML_NAME,
                    Context.MODE_PRIVATE);
        }
        sp.edit().putLong(key, value).apply();
    }

    public static Long getLong(Context ctx, String key, long defValue) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(XML_NAME,
                    Context.MODE_PRIVATE);
        }
        return sp.getLong(key, defValue);
    }

    /**
     * set集合类型
     */
    public static void setList(Context ctx, String key, Set<String> value) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(XML_NAME,
                    Context.MODE_PRIVATE);
        }
        sp.edit().putStringSet(key, value).apply();
    }

    public static Set<String> getList(Context ctx, String key, Set<String> defValue) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(XML_NAME,
                    Context.MODE_PRIVATE);
        }
        return sp.getStringSet(key, defValue);
    }

    /**
     * Removing an absent key does nothing; like the setters, the change is applied asynchronously.
     */
    public static void remove(Context ctx, String key) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(XML_NAME,
                    Context.MODE_PRIVATE);
        }
        sp.edit().remove(key).apply();
    }
}
