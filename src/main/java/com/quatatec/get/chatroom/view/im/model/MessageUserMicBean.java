/*
 * Holds the data of a microphone action message about a single user. It carries the action code,
 * operator and target ids, queue position, ban state, voice id, hover avatar, love value,
 * timestamp and tarot card id. Compared with MessageAnchorMicBean, it has no target uid, nickname,
 * avatar, frame or kick-out type. Fields are private with getter/setter pairs; timestamp is also
 * public.
 */
package com.quatatec.get.chatroom.view.im.model;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

// 用户上麦 离麦
public class MessageUserMicBean extends BaseBean {

    /**
     * The bean does not check the code, so any int is stored; an unset value stays 0, which
     * matches none of the listed codes.
     */
    private int actionType; /*动作类型：	排麦（排队）-401，		上麦-402，	下麦-403，	禁麦-404，	解禁-405， 	闭麦-406，	开麦-407，	解闭麦-408;*/
    private String loginUid;             // 操作人UID
    private String loginCustomerId;        // 操作人ID
    private String customerId;             // 被操作人ID
    private int number;//排麦序号
    private int banMicState;//禁麦状态：0-正常，1：已禁麦
    private int agoraUserId; //声网id
    private String headPortraitHoverUrl;
    /**
     * Kept as long rather than int, so totals beyond the int range still fit; it stays 0 when not
     * set.
     */
    private long loveValue;
    /**
     * Public and also exposed through getTimestamp/setTimestamp; both read and write the same
     * field.
     */
    public double timestamp;  // 加V返回的时间戳和语聊疫情时间戳
    /**
     * Stays 0 when not set, which cannot be told apart from an explicit card id 0.
     */
    private int tarotId;  // 塔罗牌游戏中使用牌的ID


    public int getTarotId() {
        return tarotId;
    }

    public void setTarotId(int tarotId) {
        this.tarotId = tarotId;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public String getHeadPortraitHoverUrl() {
        return headPortraitHoverUrl;
    }

    public void setHeadPortraitHoverUrl(String headPortraitHoverUrl) {
        this.headPortraitHoverUrl = headPortraitHoverUrl;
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

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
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
}
