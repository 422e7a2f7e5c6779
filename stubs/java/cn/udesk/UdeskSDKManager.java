// Stand-in for the Udesk customer-service SDK's cn.udesk.UdeskSDKManager (not served; a hosted service, not
// rebuilt): it keeps who entered customer service and opens no chat screen.
package cn.udesk;

import android.content.Context;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();
    private String sdkToken;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void entryChat(Context context, String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public void disConnectXmpp() {
        sdkToken = null;
    }
}
