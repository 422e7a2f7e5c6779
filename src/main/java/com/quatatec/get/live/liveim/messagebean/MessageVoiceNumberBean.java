/*
 * Carries volume popup data: the popup text, an int show flag, a volume string and banner strings
 * for the top of the room. All are public fields with getters and setters.
 */
package com.quatatec.get.live.liveim.messagebean;

import java.util.List;

public class MessageVoiceNumberBean extends BaseBean {
    public String copywriting; //弹框内容
    public int showState;  //是否显示弹框
    /**
     * Held as a String, so parse it before any numeric comparison.
     */
    public String volume;  //音量
    public List<String> bannerStr;  //房间上方显示的banner


    public String getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public int getShowState() {
        return showState;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * Returns the stored list itself, or null until it is set, so edits made through it change the
     * bean.
     */
    public List<String> getBannerStr() {
        return bannerStr;
    }

    public void setBannerStr(List<String> bannerStr) {
        this.bannerStr = bannerStr;
    }
}
