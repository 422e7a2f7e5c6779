/*
 * Carries an app version string and a list of hot-word entries, both reached through getters and
 * setters.
 */
package com.quatatec.get.live.liveim.messagebean;

import com.quatatec.get.live.model.LiveHotWordsBean;

import java.util.List;

public class MessageHotWordBean extends BaseBean {

    private String appVersion;
    private List<LiveHotWordsBean> hotWordList;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Returns the stored list itself, or null until it is set, so edits made through it change
     * this bean.
     */
    public List<LiveHotWordsBean> getHotWordList() {
        return hotWordList;
    }

    public void setHotWordList(List<LiveHotWordsBean> hotWordList) {
        this.hotWordList = hotWordList;
    }
}
