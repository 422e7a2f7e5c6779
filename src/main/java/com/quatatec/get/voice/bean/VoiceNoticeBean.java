package com.quatatec.get.voice.bean;

import java.io.Serializable;
import java.util.List;

/** A page of sing-along notices: who led, who followed, and the recordings. */
public class VoiceNoticeBean implements Serializable {
    private List<VoiceNoticeItem> list;

    public List<VoiceNoticeItem> getList() {
        return list;
    }

    public static class VoiceNoticeItem implements Serializable {
        private String divCode;
        private String batterTitle;
        private String batterContentType;
        private String songName;
        private String singer;
        /** The lead and the follow recording, "lead,follow". */
        private String url;
        /** Seconds of the lead and the follow, "lead,follow", or one number. */
        private String duration;
        private long createTime;
        private LeadUser leadUser;
        private FollowUser followUser;
        private transient boolean playing;
        private transient int totalDuration;

        public String getDivCode() {
            return divCode;
        }

        public String getBatterTitle() {
            return batterTitle;
        }

        public String getBatterContentType() {
            return batterContentType;
        }

        public String getSongName() {
            return songName;
        }

        public String getSinger() {
            return singer;
        }

        public String getUrl() {
            return url;
        }

        public String getDuration() {
            return duration;
        }

        public long getCreateTime() {
            return createTime;
        }

        public LeadUser getLeadUser() {
            return leadUser;
        }

        public FollowUser getFollowUser() {
            return followUser;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public void setTotalDuration(int totalDuration) {
            this.totalDuration = totalDuration;
        }
    }

    public static class FollowUser implements Serializable {
        private String userCode;
        private String nickname;
        private String userAvatar;
        /** 1: man. */
        private int gender;
        private String birthDay;

        public String getUserCode() {
            return userCode;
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
    }

    public static class LeadUser extends FollowUser {
    }
}
