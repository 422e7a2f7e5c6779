/*
 * Multi-type list entry wrapping one UserDeclarationBean and a playing flag, reporting item type 4
 * to the adapter.
 */
package com.quatatec.get.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MyManifestoBean implements MultiItemEntity, Serializable {
    /**
     * Static and not final, so every instance returns this shared value and reassigning it changes
     * all of them at once.
     */
    public static int itemType = 4;
    public boolean isPlaying;//是否正在播放
    public UserDeclarationBean userDeclarationBean;

    public MyManifestoBean(UserDeclarationBean userDeclarationBean) {
        this.userDeclarationBean = userDeclarationBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public UserDeclarationBean getUserDeclarationBean() {
        return userDeclarationBean;
    }

    public void setUserDeclarationBean(UserDeclarationBean userDeclarationBean) {
        this.userDeclarationBean = userDeclarationBean;
    }
}
