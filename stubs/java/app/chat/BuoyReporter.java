// Stand-in for the Huawei game buoy's usage reports to Huawei: nothing is sent.
package app.chat;

import android.content.Context;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;

public class BuoyReporter {
    private static final BuoyReporter instance = new BuoyReporter();

    public static BuoyReporter getInstance() {
        return instance;
    }

    public void reportShow(Context context, AppInfo appInfo) {
    }

    public void reportReverseUp(Context context, AppInfo appInfo) {
    }

    public void reportBigBuoyResult(Context context, AppInfo appInfo, int result) {
    }
}
