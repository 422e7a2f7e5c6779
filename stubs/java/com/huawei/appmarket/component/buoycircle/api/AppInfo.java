// Stand-in for Huawei buoy's com.huawei.appmarket.component.buoycircle.api.AppInfo: b() app id, c() app name,
// d() package name.
package com.huawei.appmarket.component.buoycircle.api;

public class AppInfo {
    private final String appId;
    private final String appName;
    private final String packageName;

    public AppInfo(String appId, String appName, String packageName) {
        this.appId = appId;
        this.appName = appName;
        this.packageName = packageName;
    }

    public String b() {
        return appId;
    }

    public String c() {
        return appName;
    }

    public String d() {
        return packageName;
    }
}
