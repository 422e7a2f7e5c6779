/*
 * Defines login tracking events that, besides a code and label, carry a source page and a current
 * page. The pages are fixed per constant when it is built. Extra properties go through
 * setExtension and are then read back with getExtension. As with any enum, the extension is held
 * on the shared constant.
 */
package com.quatatec.commonservice.utils.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：带来源页面和当前页面的埋点事件
 */
public enum OtherStatisticsEvent {

    one_phone_login_click("phone_login_click", "手机登录点击","", "login_page"),
    one_qq_login_click("qq_login_click","QQ登录点击","","login_page"),
    one_wechat_login_click("wechat_login_click","微信登录点击","","login_page"),
    /**
     * All four constants report "login_page" as their current page.
     */
    one_key_login_click("one_key_login_click","一键登录注册点击","","login_page");


    private String eventCode;
    private String eventName;
    private String sourcePage;
    private String currentPage;
    /**
     * Set only by setExtension; this enum has no put method for adding single keys.
     */
    private JSONObject extension;

    OtherStatisticsEvent(String eventCode, String eventName, String sourcePage, String currentPage) {
        this.sourcePage = sourcePage;
        this.currentPage = currentPage;
        this.eventCode = eventCode;
        this.eventName = eventName;
    }
    public String getSourcePage(){
        return sourcePage;
    }
    /**
     * Returns the current page fixed by the constructor.
     */
    public String getcCurrentPage(){
        return currentPage;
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
     * 设置额外的属性
     */
    public OtherStatisticsEvent setExtension(JSONObject extension) {
        if (extension != null) {
            this.extension = extension;
        }
        return this;
    }

    /**
     * 设置额外的属性，参数按键、值成对传入，缺少的值记为空串
     */
    public OtherStatisticsEvent setExtension(String... extension) {
        // Null or empty input leaves the existing extension as it is.
        if (extension != null && extension.length > 0) {
            JSONObject extensionJO = new JSONObject();
            for (int i = 0; i < extension.length; i++) {
                try {
                    // Keys and values alternate; an odd final key gets "". For example, ("k")
                    // gives {"k":""}.
                    extensionJO.put(extension[i++], i < extension.length ? extension[i] : "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.extension = extensionJO;
        }
        return this;
    }
}
