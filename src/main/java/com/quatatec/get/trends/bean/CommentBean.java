package com.quatatec.get.trends.bean;

import java.io.Serializable;
import java.util.List;

/** A page of a moment's comments, and their total. */
public class CommentBean implements Serializable {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String userCode;
        private String nickName;
        private String avatar;
        /** "1": man; empty when unknown. */
        private String userSex;
        private String commentBody;
        private long commentTime;
        private String replyToUserCode;
        private String replyToNickName;

        public String getUserCode() {
            return userCode;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getCommentBody() {
            return commentBody;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public String getReplyToUserCode() {
            return replyToUserCode;
        }

        public String getReplyToNickName() {
            return replyToNickName;
        }
    }
}
