/*
 * Base type for items in a chat extension bar, each giving its normal and selected icons, a click
 * handler and a fragment. Optional hooks for permission and activity results do nothing by
 * default, and the hosting activity and fragment are stored in public fields.
 */
package com.common.im.plugin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class Plugin {

    /**
     * Cached once, when the object is built, from whatever canSelect() returns at that moment.
     */
    public boolean canSelect = canSelect();
    public Activity context;
    public Fragment fragment;

    public abstract int getPluginImage();

    public abstract int getPluginSelectedImage();

    /**
     * 是否支持显示该扩展项
     */
    public boolean canSelect(){
        // Every extension item is shown unless a subclass overrides this.
        return true;
    }

    /**
     * 点击扩展项回调
     */
    public abstract boolean onPluginClick();

    /**
     * 请求权限回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * 页面返回结果回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 当前扩展栏的fragment
     */
    public abstract Fragment obtainPluginFragment();

    /**
     * 当前扩展项点击区域
     */
    public View providePluginItem(){
        // Returns null unless a subclass overrides it.
        return null;
    }

}
