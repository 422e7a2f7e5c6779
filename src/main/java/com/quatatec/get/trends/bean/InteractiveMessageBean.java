package com.quatatec.get.trends.bean;

import java.io.Serializable;
import java.util.List;

/** A page of interaction notices (comments, likes, charm). */
public class InteractiveMessageBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        /** 3: comment, 4: reply, 6: charm. */
        private int msgType;
        private String msgTitle;
        /** JSON of the moment's content. */
        private String msgContent;
        private String associationCode;
        private String fromUserCode;
        private String nickname;
        private String userAvatar;
        private int gender;
        private String birthDay;
        private long createTimeLong;
        private int likeCount;

        public int getMsgType() {
            return msgType;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getAssociationCode() {
            return associationCode;
        }

        public String getFromUserCode() {
            return fromUserCode;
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

        public long getCreateTimeLong() {
            return createTimeLong;
        }

        public int getLikeCount() {
            return likeCount;
        }
    }
}
