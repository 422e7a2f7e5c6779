package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

import java.util.List;

/** The user's fans medals, one per anchor. */
public class MedalListBean extends BaseBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        /** 1: worn, 2: worn and of this room, 3: not obtained, 4: the anchor has no medal. */
        private int code;
        private String name;
        private String medalUrl;
        private boolean isWear;
        private String intimacyValue;
        private String currentLevelIntimacyValue;
        private String todayIntimacyValue;
        private String anchorAvatar;
        private String anchorNickname;
        private String roomId;
        private String anchorCustomerId;
        private List<TaskBean> task;
        private transient int userState;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getMedalUrl() {
            return medalUrl;
        }

        public boolean isIsWear() {
            return isWear;
        }

        public void setIsWear(boolean isWear) {
            this.isWear = isWear;
        }

        public String getIntimacyValue() {
            return intimacyValue;
        }

        public String getCurrentLevelIntimacyValue() {
            return currentLevelIntimacyValue;
        }

        public String getTodayIntimacyValue() {
            return todayIntimacyValue;
        }

        public String getAnchorAvatar() {
            return anchorAvatar;
        }

        public String getAnchorNickname() {
            return anchorNickname;
        }

        public String getAnchorCustomerId() {
            return anchorCustomerId;
        }

        public String getRoomId() {
            return roomId;
        }

        public List<TaskBean> getTask() {
            return task;
        }

        public int getUserState() {
            return userState;
        }

        public void setUserState(int userState) {
            this.userState = userState;
        }

        public static class TaskBean extends BaseBean {
            private String name;
            private String value;
            private String maxValue;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public String getMaxValue() {
                return maxValue;
            }
        }
    }
}
