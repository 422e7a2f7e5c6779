package com.quatatec.get.chat.messagebean;

import java.io.Serializable;

/** A party of a private chat, as the message JSON carries it. */
public class ChatUserBean implements Serializable {
    private String name;
    private String portrait;
    private int sex;
    private int age;
    private String userId;

    public ChatUserBean(String name, String portrait, int sex, int age, String userId) {
        this.name = name;
        this.portrait = portrait;
        this.sex = sex;
        this.age = age;
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getUserId() {
        return userId;
    }
}
