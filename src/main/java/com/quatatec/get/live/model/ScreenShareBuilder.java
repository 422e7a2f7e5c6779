/*
 * Holds the target user id, icon URL, nickname, an app id and the fan count for a screen share,
 * all as Strings set in the constructor.
 */
package com.quatatec.get.live.model;

public class ScreenShareBuilder {
    public String targetUserId;
    public String userIconUrl;
    public String nickName;
    public String qingYinAppId;
    public String fansCount;

    public ScreenShareBuilder(String targetUserId, String userIconUrl, String nickName, String qingYinAppId, String fansCount) {
        this.targetUserId = targetUserId;
        this.userIconUrl = userIconUrl;
        this.nickName = nickName;
        this.qingYinAppId = qingYinAppId;
        this.fansCount = fansCount;
    }


}
