/*
 * Defines the fixed set of page-view analytics events, each holding a page id, an event code and a
 * display name set once by a private constructor, plus a changeable JSON extension for extra
 * fields. Enum constants are single shared instances, so a value stored by either setExtension
 * overload stays on that constant for every later caller of getExtension until another call
 * replaces it. Neither overload can clear the extension back to null.
 */
package com.quatatec.commonservice.utils.statistics;

import org.json.JSONException;
import org.json.JSONObject;

public enum PageStatisticsEvent {
    VOICE_CONTROL_PAGE_VIEW_PAGE("relay_sing_page", "voice_control_page_view_page", "声控页浏览"),
    VOICE_WANT_RELAY_SING_VIEW_PAGE("i_want_relay_sing_page", "i_want_marebulabulas_page_view_page", "我要接唱页浏览"),
    VOICE_RELAY_SING_RELEASE_PAGE("relay_sing_release_page", "voice_control_release_page_view_page", "声控发布页浏览"),
    ADDRESS_BOOK_PAGE_VIEW_PAGE("address_book_page", "address_book_page_view_page", "通讯录页浏览"),
    SYSTEM_MSG_PAGE_VIEW_PAGE("system_msg_page", "system_msg_page_view_page", "系统消息页浏览"),
    ADD_FRIEND_PAGE_VIEW_PAGE("add_friend_page", "add_friend_page_view_page", "添加好友页浏览"),
    TASK_PAGE_VIEW_PAGE("task_page", "task_page_view_page", "任务页浏览"),
    get_page("get_page", "get_page_view_page", "Get页浏览"),
    get_once_page("get_once_page", "get_once_page_view_page", "get一下页浏览"),
    get_no_resust_page("get_no_resust_page", "get_no_resust_page_view_page", "Get不到结果页浏览"),
    /**
     * Built with the one-argument constructor, so getEventCode and getEventName return null for
     * this constant.
     */
    get_resust_page("get_resust_page"),
    word_match_chat_page("word_match_chat_page", "word_match_chat_page_view_page", "文字匹配聊天页浏览"),
    chat_other_page("chat_other_page", "chat_other_page_view_page", "与其他人聊天页浏览"),
    minePage("mine_page", "mine_page_view_page", "(自己)个人主页浏览"),
    other_mine_page("other_mine_page", "other_mine_page_view_page", "(他人)个人主页浏览"),
    login_page("login_page", "login_page_view_page", "登录页-输入手机号页浏览"),
    fillin_security_page("fillin_security_page", "fillin_security_page_view_page", "登录页-输入验证码页浏览"),
    pwd_input_page("pwd_input_page", "pwd_input_page_view_page", "登录页-输入密码页浏览"),
    input_phone_num_page("input_phone_num_page", "input_phone_num_page_view_page", "登录页-输入手机号页浏览"),
    set_pet_birth_page("set_pet_birth_page", "set_pet_birth_page_view_page", "登录页-输入性别昵称页浏览"),
    square_release_page("square_release_page", "square_release_page_view_page", "广场发布页"),
    topic_release_page("topic_release_page", "topic_release_page_view_page", "话题发布页浏览"),
    topic_page("topic_page", "topic_page_view_page", "话题页浏览"),
    square_page("square_page", "square_page_view_page", "广场页浏览"),
    chat_page_view_page("chat_page", "chat_page_view_page", "聊天页浏览"),
    empty("", "", ""),
    voice_macth_chat_page("voice_macth_chat_page", "voice_macth_chat_page_view_page", "声音匹配聊天页浏览"),
    i_want_chat_page("i_want_chat_page", "i_want_chat_page_view_page", "聊天页浏览"),
    test_page("test_page", "test_page_view_page", "测一测页浏览"),
    wish_page("wish_page", "wish_page_view_page", "许愿页浏览"),
    wallet_personal_page("wallet_personal_page", "wallet_personal_view_page", "浏览我的钱包页面"),
    recharge_page("recharge_page", "select_the_number_of_notes", "充值页面浏览"),
    db_notes_exchanges_page("db_notes_exchanges_page", "db_notes_exchanges_view_page", "浏览分贝兑换红音符页面"),
    red_notes_exchanges_page("red_notes_exchanges_page", "red_notes_exchanges_view_page", "浏览音符兑换红音符页面"),
    live_page("live_page", "home_live_view_page", "浏览直播页面"),
    home_party_view_page("home_party_page", "home_party_view_page", "浏览派对页面");
    private String curPageId;
    private String eventCode;
    /**
     * Starts as null and is only changed through setExtension; a null object or empty varargs
     * leaves the previous value in place.
     */
    private JSONObject extension;
    private String eventName;

    public String getCurPageId() {
        return curPageId;
    }

    public String getEventCode() {
        return eventCode;
    }

    public JSONObject getExtension() {
        return extension;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * A null argument is ignored rather than clearing the field, so the last non-null extension is
     * kept.
     */
    public void setExtension(JSONObject extension) {
        if (extension != null) {
            this.extension = extension;
        }

    }

    /**
     * Reads the arguments as alternating key and value pairs and builds a fresh object that
     * replaces the whole extension instead of merging with it. With an odd count the last key gets
     * an empty value, e.g. ("a", "1", "b") gives {"a":"1","b":""}.
     */
    public void setExtension(String... kvStrings) {
        if (kvStrings != null && kvStrings.length > 0) {
            JSONObject fields = new JSONObject();
            int i = 0;
            // Each pass consumes two entries: i is set to valueIndex at the end of the body and
            // then the loop's ++i moves it to the next key.
            for (int len = kvStrings.length; i < len; ++i) {
                int valueIndex = i + 1;
                try {
                    String key = kvStrings[i];
                    String value = "";
                    if (valueIndex < kvStrings.length) {
                        value = kvStrings[valueIndex];
                    }
                    fields.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                i = valueIndex;
            }

            this.extension = fields;
        }

    }

    /**
     * Only get_resust_page uses this constructor; eventCode and eventName stay null.
     */
    private PageStatisticsEvent(String curPageId) {
        this.curPageId = curPageId;
    }

    private PageStatisticsEvent(String curPageId, String eventCode, String eventName) {
        this.curPageId = curPageId;
        this.eventCode = eventCode;
        this.eventName = eventName;
    }
}
