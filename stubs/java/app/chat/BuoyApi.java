// Stand-in for the Huawei game buoy's service client, which binds to Huawei's game centre app: there is
// none here, so every request answers 10, "the game service could not be bound", with no data.
package app.chat;

import android.content.Context;

public class BuoyApi {
    private static final int BIND_FAILED = 10;
    private static final BuoyApi instance = new BuoyApi();

    public static BuoyApi getInstance() {
        return instance;
    }

    public void getBuoyRedInfo(Context context, BuoyService.ResultCallback callback, String appId, String appName, String packageName) {
        callback.onResult(BIND_FAILED, null);
    }

    public void getBuoyNewRedNotice(Context context, BuoyService.ResultCallback callback, String appId, String appName, String packageName) {
        callback.onResult(BIND_FAILED, null);
    }

    public void showBigBuoy(Context context, BuoyService.ResultCallback callback, int openedByUser, String appId, String appName, String packageName) {
        callback.onResult(BIND_FAILED, null);
    }

    public void finishBigBuoy(Context context, BuoyService.ResultCallback callback, String appId, String appName, String packageName) {
        callback.onResult(BIND_FAILED, null);
    }

    public void setRequester(BuoyRequester requester) {
    }

    public void setRefreshCallback(ActionCallback callback) {
    }

    public void setBigBuoyCloseCallback(ActionCallback callback) {
    }
}
