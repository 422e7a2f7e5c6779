/*
 * Overrides StatisticClient so that every tracking, timing, session and setter call does nothing,
 * and every getter returns null, false, zero or an empty string. Only setUserProfile still runs
 * the superclass code. Code holding a StatisticClient can use this object without null checks on
 * the client itself. It must still accept null from getUuid, getDistinctId, getPhoneNum and the
 * three URL getters.
 */
package app.chat;

import com.quatatec.statistic.EventType;

import org.json.JSONObject;

class NoOpTracker extends StatisticClient {

    @Override
    public String getUuid() {
        return null;
    }


    @Override
    public void setPhoneNum(String phoneNum) {
    }

    @Override
    public void setImei(String imei) {
    }

    @Override
    public void setUserProfile(String userProfile, String userIdType) {
        // This is the only override that delegates, so whatever the superclass does with the
        // profile still happens.
        super.setUserProfile(userProfile, userIdType);
    }

    @Override
    public void setLocation(double latitude, double longitude) {

    }

    @Override
    public void trackEvent(EventType eventType, String label, String type) {

    }

    @Override
    public void trackCustomEvent(String pageName, String eventName) {
    }

    @Override
    public void trackCustomEvent(String pageName, String eventName, JSONObject eventJson) {
    }

    @Override
    public void trackClick(String pageName, String triggerName, JSONObject eventJson) {
    }


    @Override
    public void trackEvent(String eventId) {
    }

    @Override
    public void startTimedEvent(String eventId, String pageName) {
    }

    @Override
    public void setDistinctId(String distinctId, JSONObject eventJson) {
    }

    @Override
    public void onSessionStart(JSONObject eventJson) {
    }

    @Override
    public String getServerUrl() {
        return null;
    }

    @Override
    public String getServerUrlSecondary() {
        return null;
    }

    @Override
    public String getWebUrl() {
        return null;
    }

    @Override
    public String getDistinctId() {
        return null;
    }

    @Override
    public String getPhoneNum() {
        return null;
    }

    @Override
    public String getEncryptedImei() {
        // Unlike the other String getters, this returns an empty string rather than null.
        return "";
    }

    @Override
    public void setPropertyProvider(ExtraPropertyProvider provider) {

    }
    @Override
    public boolean isDebugEnabled() {
        return false;
    }




    @Override
    public int getMaxBatchSize() {
        // The batch size, request timeout and storage limit are all zero, so a caller that divides
        // by these values or loops up to them sees zero.
        return 0;
    }

    @Override
    public int getRequestTimeoutMs() {
        return 0;
    }

    @Override
    public long getMaxStorageBytes() {
        return 0;
    }

    @Override
    public void pauseTracking() {
    }


}
