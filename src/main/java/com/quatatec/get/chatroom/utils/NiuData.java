/*
 * Reports a smash-egg button click to the page event reporter, with the smash count carried as the
 * content_title property.
 */
package com.quatatec.get.chatroom.utils;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.PageEventReporter;

/**
 * 类描述: niu data 相关点击
 */
public class NiuData {

    /**
     * 砸蛋按钮点击埋点
     *
     * @param type 1 10 100
     */
    public static void zadan(int type, String currentTag) {
        // Any type other than 1, 10 or 100 sends an empty title.
        String zadan = "";
        if (type == 1) {
            zadan = "砸1次";
        } else if (type == 10) {
            zadan = "砸10次";
        } else if (type == 100) {
            zadan = "砸100次";
        }
        JSONObject property = new JSONObject();
        // put throws only for a null key or a non-finite number, so with this key and a string
        // value the catch is not expected to run.
        try {
            property.put("content_title", zadan);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PageEventReporter.reportPageEventWithExtras("number_smash_eggs_click", "砸蛋按钮", currentTag, "smash_eggs_page", property);
    }

}
