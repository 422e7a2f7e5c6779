package com.quatatec.get.voice.bean;

import java.io.Serializable;

/** A voice card to sing along with (contentType 1001: a song) or to answer (a love line). */
public class VoiceCardBean implements Serializable {
    private String divCode;
    private String voiceBatterCode;
    private String contentType;
    private String url;
    /** Seconds, as a decimal string. */
    private String duration;
    private String batterTitle;
    private String songName;
    private String singer;
    private String currPart;
    private String nextPart;
    private User user;
    private transient int cardBg;
    private transient boolean play;

    public String getDivCode() {
        return divCode;
    }

    public String getVoiceBatterCode() {
        return voiceBatterCode;
    }

    public String getContentType() {
        return contentType;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }

    public String getBatterTitle() {
        return batterTitle;
    }

    public String getSongName() {
        return songName;
    }

    public String getSinger() {
        return singer;
    }

    public String getCurrPart() {
        return currPart;
    }

    public String getNextPart() {
        return nextPart;
    }

    public User getUser() {
        return user;
    }

    public int getCardBg() {
        return cardBg;
    }

    public void setCardBg(int cardBg) {
        this.cardBg = cardBg;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    /** The card's author, and whether the user follows them. */
    public static class User extends VoiceNoticeBean.FollowUser {
        private boolean follow;

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }
    }
}
