/*
 * Describes a home entrance tile: guide text, icon, background, name and url, plus a local
 * fallback drawable picked from the url.
 */
package com.quatatec.get.main.bean;

import com.quatatec.commonservice.http.BaseHost;
import com.quatatec.getting.R;

import java.io.Serializable;

public class EntranceInfo implements Serializable {
    /**
     * These codes "1" to "5" are compared against the url field in getDefaultImg.
     */
    public static final String VOICE_TYPE = "1";
    public static final String GET_TYPE = "2";
    public static final String TEST_TYPE = "3";
    public static final String WISH_TYPE = "4";
    public static final String TASK_TYPE = "5";

    /**
     * Route strings for the five entrances; TASK_URL appends the H5 base host read when the class
     * is initialised.
     */
    public static final String VOICE_URL = "get://com.quatatec.getting/voice/VoiceMainActivity";
    public static final String GET_URL = "get://com.quatatec.getting/chat/GetMainActivity";
    public static final String TEST_URL = "get://com.quatatec.getting/trends/TrendsTestActivity";
    public static final String WISH_URL = "get://com.quatatec.getting/wish/activity/WishListActivity";
    public static final String TASK_URL = "get://com.quatatec.getting/main/SimpleWebActivity?url=" + BaseHost.getBase_H5() + "/signIn/index";

    public String guide;
    public String icon;
    public String iconBackground;
    public String name;
    public String url;
    public int defaultImg;

    /**
     * Picks a drawable once: with defaultImg 0 and url "3", it caches icon_action_test. An
     * unmatched or null url leaves it 0, so the lookup repeats on each call.
     */
    public int getDefaultImg() {
        if (defaultImg == 0) {
            if (VOICE_TYPE.equals(url)) {
                defaultImg = R.drawable.icon_action_keep_voice;
            } else if (GET_TYPE.equals(url)) {
                defaultImg = R.drawable.icon_action_short_chat;
            } else if (TEST_TYPE.equals(url)) {
                defaultImg = R.drawable.icon_action_test;
            } else if (WISH_TYPE.equals(url)) {
                defaultImg = R.drawable.icon_action_wish;
            } else if (TASK_TYPE.equals(url)) {
                defaultImg = R.drawable.icon_action_task;
            }
        }
        return defaultImg;
    }
}
