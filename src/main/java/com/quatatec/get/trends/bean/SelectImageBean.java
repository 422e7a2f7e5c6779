/*
 * Serializable slot for an image picker, pairing a picture-selector LocalMedia with an isAdd flag.
 */
package com.quatatec.get.trends.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;

public class SelectImageBean implements Serializable {
    boolean isAdd;
    String path;
    LocalMedia localMedia;

    /**
     * The constructor sets only the flag and the media, and path stays null.
     */
    public SelectImageBean(boolean isAdd, LocalMedia localMedia) {
        this.isAdd = isAdd;
        this.localMedia = localMedia;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

}
