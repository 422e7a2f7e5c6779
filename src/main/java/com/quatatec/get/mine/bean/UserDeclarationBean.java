package com.quatatec.get.mine.bean;

import java.io.Serializable;

/** A user's declaration (text and voice) and its likes; status 1 shown, 2 and 4 under review or refused. */
public class UserDeclarationBean implements Serializable {
    public int status;
    public String userCode;
    public String declaration;
    public String voiceUrl;
    public int voiceDuration;
    public long createTime;
    public boolean isLike;
    private int likeCount;

    public int getStatus() {
        return status;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
