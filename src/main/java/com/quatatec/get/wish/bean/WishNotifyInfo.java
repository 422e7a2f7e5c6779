/*
 * Serializable record of one wish notice, carrying the release text, the fulfilling user's code
 * and the avatar, nickname and gender shown in its row.
 */
package com.quatatec.get.wish.bean;

import java.io.Serializable;

public class WishNotifyInfo implements Serializable {

    public long createTime;

    public String wishReleaseContent;

    public String fulfilUserCode;

    public String wishFulfilContent;

    public String wishFulfilId;

    public String wishReleaseId;

    public String releaseUserCode;

    public String nickname;

    public String userAvatar;

    public int gender;

    public int seeState;

    public int wishFulfilType;

    public int voiceDuration;
}
