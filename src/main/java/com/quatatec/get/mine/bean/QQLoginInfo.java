package com.quatatec.get.mine.bean;

/** QQ sign-in's answer, as its JSON names it. */
public class QQLoginInfo {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
