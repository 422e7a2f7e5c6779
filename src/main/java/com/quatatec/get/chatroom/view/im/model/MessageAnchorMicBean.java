/*
 * Holds the data of a microphone action message that names both the user who performed the action
 * and the user it was applied to. It also carries the target's nickname, avatar, hover avatar and
 * frame URLs, queue position, ban state, voice id, love value, tarot card id and kick-out type. It
 * has the same fields as MessageUserMicBean plus target uid, nickname, avatar, frame and kick-out
 * type. Fields are private with getter/setter pairs, except timestamp, which is also public.
 */
package com.quatatec.get.chatroom.view.im.model;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

public class MessageAnchorMicBean extends BaseBean {
    /**
     * The bean does not check the code, so any int is stored as given; an unset value stays 0,
     * which is not one of the listed codes.
     */
    private int actionType; /*动作类型：	排麦（排队）-401，		上麦-402，	下麦-403，	禁麦-404，	解禁-405， 	闭麦-406，	开麦-407，	解闭麦-408	*/
    private String loginUid;             // 操作人UID
    private String loginCustomerId;        // 操作人ID
    private String uid;                    // 被操作人UID
    private String customerId;             // 被操作人ID
    private String nickName;
    private String headPortraitUrl;
    private String headPortraitHoverUrl;
    private String headFrameUrl;
    /**
     * Stays 0 when not set, which cannot be told apart from an explicit 0.
     */
    private int number;//排麦序号
    private int banMicState;//禁麦状态：0-正常，1：已禁麦
    private int agoraUserId; //声网id
    /**
     * Kept as long rather than int, so totals beyond the int range still fit.
     */
    private long loveValue; //心动值
    /**
     * Public as well as reachable through getTimestamp/setTimestamp; both paths read and write the
     * same field.
     */
    public double timestamp;  //加v返回的时间戳和语音疫情时间戳
    private int tarotId;  //塔罗牌游戏中使用牌的ID
    /**
     * Only this bean carries a kick-out type; MessageUserMicBean has no matching field.
     */
    private int kickOutType; //踢人类型，0-主动下麦，1-被动下麦


    public int getTarotId() {
        return tarotId;
    }

    public void setTarotId(int tarotId) {
        this.tarotId = tarotId;
    }


    public String getHeadPortraitHoverUrl() {
        return headPortraitHoverUrl;
    }

    public void setHeadPortraitHoverUrl(String headPortraitHoverUrl) {
        this.headPortraitHoverUrl = headPortraitHoverUrl;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getLoginUid() {
        return loginUid;
    }

    public void setLoginUid(String loginUid) {
        this.loginUid = loginUid;
    }

    public String getLoginCustomerId() {
        return loginCustomerId;
    }

    public void setLoginCustomerId(String loginCustomerId) {
        this.loginCustomerId = loginCustomerId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getAgoraUserId() {
        return agoraUserId;
    }

    public void setAgoraUserId(int agoraUserId) {
        this.agoraUserId = agoraUserId;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getBanMicState() {
        return banMicState;
    }

    public void setBanMicState(int banMicState) {
        this.banMicState = banMicState;
    }

    public long getLoveValue() {
        return loveValue;
    }

    public void setLoveValue(long loveValue) {
        this.loveValue = loveValue;
    }

    public String getHeadFrameUrl() {
        return headFrameUrl;
    }

    public void setHeadFrameUrl(String headFrameUrl) {
        this.headFrameUrl = headFrameUrl;
    }

    public int getKickOutType() {
        return kickOutType;
    }

    public void setKickOutType(int kickOutType) {
        this.kickOutType = kickOutType;
    }
}
