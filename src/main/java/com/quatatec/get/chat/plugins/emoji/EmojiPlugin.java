/*
 * Chat input plugin for emoji: a click is accepted only if the context is not forbidden and the
 * host allows slot 4, and each obtainPluginFragment call builds a new EmojiFragment panel.
 */
package com.quatatec.get.chat.plugins.emoji;

import android.support.v4.app.Fragment;

import com.common.im.R;
import com.common.im.plugin.Plugin;
import com.quatatec.get.chat.plugins.contract.MenuCanClick;
import com.quatatec.get.utils.GetAppUtils;

/**
 * 表情插件
 */
public class EmojiPlugin extends Plugin {

    @Override
    public boolean onPluginClick() {
        if(GetAppUtils.isForbidden(context))return false;
        // The context must implement MenuCanClick; 4 is this plugin's slot number.
        if (!((MenuCanClick) context).canClick(4)) return false;
        return true;
    }

    @Override
    public Fragment obtainPluginFragment() {
        return new EmojiFragment();
    }

    @Override
    public int getPluginImage() {
        return R.mipmap.icon_biaoqing_1;
    }

    @Override
    public int getPluginSelectedImage() {
        return R.mipmap.icon_biaoqing_2;
    }
}
