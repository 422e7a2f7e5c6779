/*
 * Serializable holder for what a user's profile card shows: identity, counts, levels, live and mic
 * state, ban and kick flags, and a NobleWearInfo object.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.chatroom.model.NobleWearInfo;

import java.io.Serializable;

/**
 * 个人信息卡片Bean
 */
public class LiveUserCardBean implements Serializable {
    /**
     * uid and headPortraitUrl start as empty strings, so an unfilled card reads them as empty
     * rather than null; every other String field here starts as null.
     */
    public String uid = "";
    public int sex;
    public String headPortraitUrl = "";
    public String signName;
    public String nickName;
    public String customerId;
    public int attentionNum;
    public int fansNum;
    public int roomMode;
    public int liveState;
    public int anchorLevel;
    public int manageLevel;
    public int customerLevel;
    public int age;
    public int anchorStatus;
    public String appId;
    public int isMic;
    public int vStatus;
    public int custStatus;
    public int blackState;
    public int attentionStatus;
    public NobleWearInfo noblewearInfo;
    public int banState;
    public int banLevel;
    public int banMicState;
    public int globeBanState;
    public String headFrameUrl;
    public int linkMicMode;
    public int kickState;
    public boolean canReleaseBlack;
    public boolean canReleaseKick;
    public int identityStatus;
    public int number;
}
