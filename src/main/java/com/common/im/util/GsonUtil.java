/*
 * Static helpers that use a new Gson instance on each call to turn JSON into objects and objects
 * back into JSON. Parse errors are logged under a fixed tag instead of being thrown.
 */
package com.common.im.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
    private static final String TAG = "GsonUtil";

    public static <T> T parse(String json, Class<T> clazz) {
        T list;
        try {
            list = new Gson().fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
            list = null;
        }

        return list;
    }

    /**
     * Takes a reflective Type, so generic targets such as List<Foo> keep their element type.
     */
    public static <T> T parse(String json, Type type) {
        T list;
        try {
            list = new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
            list = null;
        }

        return list;
    }

    /**
     * Starts from an empty list, so malformed JSON returns that empty list instead of null.
     */
    public static <T> List<T> parseList(String json, Type type) {
        List<T> list = new ArrayList<T>();
        try {
            list = new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
        }

        return list;
    }


    /**
     * A null argument is serialized by Gson as the text null.
     */
    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
