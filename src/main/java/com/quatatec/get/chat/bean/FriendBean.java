package com.quatatec.get.chat.bean;

import java.io.Serializable;
import java.util.List;

/** A page of followed users, fans or friends. */
public class FriendBean implements Serializable {
    private List<FriendItem> list;

    public List<FriendItem> getList() {
        return list;
    }

    public static class FriendItem implements Serializable {
        private String userCode;
        private String nickname;
        private String userAvatar;
        private int gender;
        private String birthDay;
        private long dateTime;
        private boolean follow;

        public String getUserCode() {
            return userCode;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        /** 1: man. */
        public int getGender() {
            return gender;
        }

        public String getBirthDay() {
            return birthDay;
        }

        /** When the relation began, in milliseconds. */
        public long getDateTime() {
            return dateTime;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }
    }
}
