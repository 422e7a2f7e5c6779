/*
 * Chat input plugin for gifts: a click passes only when the context is not forbidden and the host
 * allows slot 5, and each obtainPluginFragment call builds a new GiftFragment. Both image getters
 * return the same icon, so the selected state looks unchanged.
 */
package com.quatatec.get.chat.plugins.gift;

import android.support.v4.app.Fragment;

import com.common.im.plugin.Plugin;
import com.quatatec.get.chat.plugins.contract.MenuCanClick;
import com.quatatec.get.utils.GetAppUtils;
import com.quatatec.getting.R;

/**
 * 礼物插件
 */
public class GiftPlugin extends Plugin {

    @Override
    public boolean onPluginClick() {
        if(GetAppUtils.isForbidden(context))return false;
        // The context must implement MenuCanClick; 5 is this plugin's slot number.
        if (!((MenuCanClick) context).canClick(5)) return false;
        return true;
    }

    @Override
    public Fragment obtainPluginFragment() {
        return new GiftFragment();
    }

    @Override
    public int getPluginImage() {
        return R.mipmap.icon_gift;
    }

    @Override
    public int getPluginSelectedImage() {
        return R.mipmap.icon_gift;
    }
}
