/*
 * Holds object storage settings: the endpoint, the bucket name, separate folders for audio and
 * images, and an http prefix, through plain getters and setters.
 */
package com.quatatec.get.main.bean;

import java.io.Serializable;

public class OssConfigBean implements Serializable {

    private String endpoint;
    private String audioFolder;
    private String imgFolder;
    private String httpTitle;
    /**
     * Renaming this field or its accessors changes the property name that any name-based
     * serializer reads.
     */
    private String buckteName;

    public String getAudioFolder() {
        return audioFolder;
    }

    public void setAudioFolder(String audioFolder) {
        this.audioFolder = audioFolder;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getImgFolder() {
        return imgFolder;
    }

    public void setImgFolder(String imgFolder) {
        this.imgFolder = imgFolder;
    }

    public String getHttpTitle() {
        return httpTitle;
    }

    public void setHttpTitle(String httpTitle) {
        this.httpTitle = httpTitle;
    }

    public String getBuckteName() {
        return buckteName;
    }

    public void setBuckteName(String buckteName) {
        this.buckteName = buckteName;
    }
}
