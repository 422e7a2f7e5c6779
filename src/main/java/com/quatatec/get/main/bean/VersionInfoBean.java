package com.quatatec.get.main.bean;

import java.io.Serializable;

/** The latest app version: where to download it, what is new, and whether the update is forced (1). */
public class VersionInfoBean implements Serializable {
    private String latestVersion;
    private String versionUrl;
    private String content;
    private int isForce;

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public String getContent() {
        return content;
    }

    public int getIsForce() {
        return isForce;
    }
}
