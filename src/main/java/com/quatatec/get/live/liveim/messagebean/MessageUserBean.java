package com.quatatec.get.live.liveim.messagebean;

import java.io.Serializable;

/** The sender of a chat-room message, as the message JSON carries it. */
public class MessageUserBean implements Serializable {
    private String uid;
    private String customerId;
    private String name;
    private String portrait;
    private String headFrameUrl;
    private String appId;
    private int sex;
    private int grade;
    private int identity;
    private int anchorLevel;
    private int bubbleColor;
    private int bubbleModel;
    private int bubbleType;
    private String fansAlias;
    private String fansMedalUrl;
    private int nobleLevel;
    private String nobleName;
    private String nobleIcon;

    public MessageUserBean() {
    }

    public MessageUserBean(String uid, String customerId, String name, String portrait, int sex, int grade, int identity, int anchorLevel) {
        this.uid = uid;
        this.customerId = customerId;
        this.name = name;
        this.portrait = portrait;
        this.sex = sex;
        this.grade = grade;
        this.identity = identity;
        this.anchorLevel = anchorLevel;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getHeadFrameUrl() {
        return headFrameUrl;
    }

    public void setHeadFrameUrl(String headFrameUrl) {
        this.headFrameUrl = headFrameUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
    }

    public void setBubbleModel(int bubbleModel) {
        this.bubbleModel = bubbleModel;
    }

    public int getBubbleType() {
        return bubbleType;
    }

    public String getFansAlias() {
        return fansAlias;
    }

    public String getFansMedalUrl() {
        return fansMedalUrl;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public String getNobleName() {
        return nobleName;
    }

    public void setNobleName(String nobleName) {
        this.nobleName = nobleName;
    }

    public void setNobleIcon(String nobleIcon) {
        this.nobleIcon = nobleIcon;
    }
}
