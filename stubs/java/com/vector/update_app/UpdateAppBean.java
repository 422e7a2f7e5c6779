// Stand-in for com.vector.update_app.UpdateAppBean: the APK to fetch, its version, where to put it, and how.
package com.vector.update_app;

public class UpdateAppBean {
    private String apkFileUrl;
    private String newVersion;
    private String targetPath;
    private HttpManager httpManager;

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setHttpManager(HttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public HttpManager getHttpManager() {
        return httpManager;
    }
}
