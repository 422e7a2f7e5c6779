package com.quatatec.get.webview.bean;

/** What the JS bridge tells a page about the app, as JSON: source 3 is Android, haveLiuhai 1 a notched screen. */
public class CommonParam {
    private int source;
    private String userCode;
    private String userToken;
    private int haveLiuhai;

    public void setSource(int source) {
        this.source = source;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setHaveLiuhai(int haveLiuhai) {
        this.haveLiuhai = haveLiuhai;
    }
}
