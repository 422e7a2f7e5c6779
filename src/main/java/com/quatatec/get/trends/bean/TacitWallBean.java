package com.quatatec.get.trends.bean;

import java.io.Serializable;
import java.util.List;

/** A card of the tacit wall: a user and what they matched on. */
public class TacitWallBean implements Serializable {
    private String userCode;
    private String nickName;
    private String userAvatar;
    /** "1": man. */
    private String gender;
    private String birthDay;
    private List<String> matchInfos;

    public String getUserCode() {
        return userCode;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public List<String> getMatchInfos() {
        return matchInfos;
    }
}
