package com.common.im.dao;

/**
 * 类描述：本地缓存的聊天对象资料（表 user，见 UserEntityDao）
 */
public class UserEntity {
    private String userId;
    private String name;
    private String remarkName;
    private String portrait;
    private String headFrameUrl;
    private int sex;
    private int age;

    public UserEntity(String userId, String name, String remarkName, String portrait, String headFrameUrl, int sex, int age) {
        this.userId = userId;
        this.name = name;
        this.remarkName = remarkName;
        this.portrait = portrait;
        this.headFrameUrl = headFrameUrl;
        this.sex = sex;
        this.age = age;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return name;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getHeadFrameUrl() {
        return headFrameUrl;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }
}
