package com.quatatec.get.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/** The profile header row of the mine list. */
public class MyProfileInfoBean implements MultiItemEntity, Serializable {
    public static int itemType = 0;
    private String gender;
    private String userAvatar;
    private boolean userAvatarIsAuditing;
    private String nickname;
    private int age;
    private String constellation;
    private int charmVale;
    private boolean like;

    @Override
    public int getItemType() {
        return itemType;
    }

    /** "1": man. */
    public String getGender() {
        return gender;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public boolean getUserAvatarIsAuditing() {
        return userAvatarIsAuditing;
    }

    public String getNickname() {
        return nickname;
    }

    public int getAge() {
        return age;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getCharmVale() {
        return charmVale;
    }

    public boolean isLike() {
        return like;
    }
}
