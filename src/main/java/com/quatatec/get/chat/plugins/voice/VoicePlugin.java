package com.quatatec.get.chat.plugins.voice;

import android.support.v4.app.Fragment;

import com.common.im.plugin.Plugin;
import com.quatatec.get.chat.plugins.contract.MenuCanClick;
import com.quatatec.get.utils.GetAppUtils;
import com.quatatec.getting.R;

/**
 * 语音插件
 */
public class VoicePlugin extends Plugin {

    @Override
    public boolean onPluginClick() {
        if (GetAppUtils.isForbidden(context)) return false;
        return ((MenuCanClick) context).canClick(1);
    }

    @Override
    public Fragment obtainPluginFragment() {
        return new VoiceFragment();
    }

    @Override
    public int getPluginImage() {
        return R.mipmap.recorder_ic_start;
    }

    @Override
    public int getPluginSelectedImage() {
        return R.mipmap.recorder_ic_start;
    }
}
