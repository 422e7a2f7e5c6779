package com.quatatec.get.wish.bean;

import java.io.Serializable;
import java.util.List;

/** A page of wishes; lastTime is the cursor of the next page. */
public class WishBean implements Serializable {
    private String lastTime;
    private List<DataBean> data;

    public String getLastTime() {
        return lastTime;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String wishReleaseId;
        private String wishReleaseContent;
        private String releaseUserCode;
        private String nickname;
        private String userAvatar;
        /** 1: man. */
        private int gender;
        private String birthDay;
        private long createTime;
        /** 1: fulfilled, 2: still open to help. */
        private int fullType;

        public String getWishReleaseId() {
            return wishReleaseId;
        }

        public String getWishReleaseContent() {
            return wishReleaseContent;
        }

        public String getReleaseUserCode() {
            return releaseUserCode;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getFullType() {
            return fullType;
        }

        public void setFullType(int fullType) {
            this.fullType = fullType;
        }
    }
}
