/*
 * Sends analytics events tagged with page context. One static PageInfo holds the source and
 * current page ids. Click and custom reports read it, merge the event's extension JSON with those
 * two ids, log the result and forward it, then give the event a fresh empty extension. Page start
 * and end events take their codes and ids straight from callers and skip an empty code.
 */
package app.chat;

import android.text.TextUtils;

import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;

import org.json.JSONObject;

/**
 * 埋点工具类
 */
public class StatisticsUtils {
    /**
     * The pair of page ids attached to reported events. The source id can be changed later; the
     * current id is set only in the constructor.
     */
    public static class PageInfo {
        private String sourcePageId;
        private String currentPageId;

        public PageInfo(String sourcePageId, String currentPageId) {
            this.sourcePageId = sourcePageId;
            this.currentPageId = currentPageId;
        }

        public String getCurrentPageId() {
            return currentPageId;
        }

        public String getSourcePageId() {
            return sourcePageId;
        }

        public void setSourcePageId(String sourcePageId) {
            this.sourcePageId = sourcePageId;
        }
    }

    /**
     * Public and static, so every caller sees and can replace the same page. It is null until
     * setCurrentPage runs, and click and custom reports do nothing until then.
     */
    public static PageInfo currentPage;

    public static void setCurrentPage(PageInfo currentPage) {
        StatisticsUtils.currentPage = currentPage;
    }

    public static PageInfo getCurrentPage() {
        return currentPage;
    }

    /**
     * When the event or the page is null nothing is sent, and the event's extension is not reset,
     * so whatever it holds goes with the next report.
     */
    public static void reportClick(NormalStatisticsEvent statisticsEvent) {
        if (statisticsEvent == null || currentPage == null) {
            return;
        }
        sendClickEvent(statisticsEvent.getEventCode(), statisticsEvent.getEventName(), currentPage.getSourcePageId(), currentPage.getCurrentPageId(), statisticsEvent.getExtension());
        // The event is a shared constant: what this report added must not go with the next one
        statisticsEvent.setExtension(new JSONObject());
    }


    /**
     * The page ids are put first, and the event's own extension is then merged in through
     * ParamsBuilder. With Android's JSONObject, putting a null value removes the key, so a null
     * page id is left out instead of being stored as null.
     */
    private static void sendClickEvent(String eventCode, String eventName, String sourcePageId, String currentPageId, JSONObject otherParams) {
        JSONObject extension = new JSONObject();
        try {
            extension.put("source_page_id", sourcePageId);
            extension.put("current_page_id", currentPageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (otherParams != null) {
            ParamsBuilder.merge(otherParams, extension);
        }
        Logger.log("click事件", "eventCode => " + eventCode, "eventName => " + eventName, "extension => " + extension.toString());

        StatSender.trackClick(eventCode, eventName, extension);
    }

    /**
     * Same flow as reportClick, including the extension reset, but sent through the custom-event
     * sender.
     */
    public static void reportCustom(NormalStatisticsEvent statisticsEvent) {
        if (statisticsEvent == null || currentPage == null) {
            return;
        }
        sendCustomEvent(statisticsEvent.getEventCode(), statisticsEvent.getEventName(), currentPage.getSourcePageId(), currentPage.getCurrentPageId(), statisticsEvent.getExtension());
        // The event is a shared constant: what this report added must not go with the next one
        statisticsEvent.setExtension(new JSONObject());
    }


    private static void sendCustomEvent(String eventCode, String eventName, String sourcePageId, String currentPageId, JSONObject otherParams) {
        JSONObject extension = new JSONObject();
        try {
            extension.put("source_page_id", sourcePageId);
            extension.put("current_page_id", currentPageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (otherParams != null) {
            ParamsBuilder.merge(otherParams, extension);
        }
        Logger.log("custom事件", "eventCode => " + eventCode, "eventName => " + eventName, "extension => " + extension.toString());

        StatSender.sendCustomEvent(eventCode, eventName, extension);
    }


    /**
     * 页面进入
     */
    public static void onPageStart(String eventCode, String eventName) {
        // A null or empty code makes this call do nothing; eventName may be empty.
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        StatSender.pageStart(eventCode, eventName);
        Logger.log("浏览页面开始", "eventCode => " + eventCode, "eventName => " + eventName);
    }

    /**
     * 页面退出 带有来源页和当前页参数
     */
    public static void onPageEnd(String eventCode, String eventName, String source_page_id, String current_page_id) {
        // Unlike the report methods, the page ids come from the arguments rather than currentPage,
        // and no event extension is merged in.
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        JSONObject extension = new JSONObject();
        try {
            extension.put("source_page_id", source_page_id);
            extension.put("current_page_id", current_page_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log("浏览页面结束", "eventCode => " + eventCode, "eventName => " + eventName, "extension => " + extension.toString());
        StatSender.sendPageEvent(eventCode, eventName, extension);
    }
}
