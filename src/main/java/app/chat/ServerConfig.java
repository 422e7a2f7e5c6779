package app.chat;

import com.quatatec.commonservice.http.BaseHost;

/**
 * Hosts and keys of the live backend (ApiManager's services and its H5 pages); BaseHost.local points them at
 * this machine when the host setting is given.
 */
public class ServerConfig {
    public static final String appId = "YOUR_LIVE_APP_ID";
    public static final String sealedToken = "YOUR_SEALED_TOKEN";

    public static String getUserServerUrl() {
        return BaseHost.local("http://user.live.example/");
    }

    public static String getActivityServerUrl() {
        return BaseHost.local("http://activity.live.example/");
    }

    public static String getAccountServerUrl() {
        return BaseHost.local("http://account.live.example/");
    }

    public static String getGatewayUrl() {
        return BaseHost.local("http://gateway.live.example/");
    }

    public static String getVcGatewayUrl() {
        return BaseHost.local("http://vc.live.example/gateway/");
    }

    public static String getH5BaseUrl() {
        return BaseHost.getBase_H5();
    }
}
