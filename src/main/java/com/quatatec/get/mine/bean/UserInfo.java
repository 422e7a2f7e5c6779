/*
 * Serializable user profile and session record with plain getters and setters and no logic beyond
 * storing values. It mixes typed fields with several Object-typed ones and keeps gender and mood
 * codes as constants. Field types do not all line up with those constants, so callers convert or
 * cast before comparing. A new instance has moodState set to MOOD_STATE2 and all other fields at
 * their Java defaults.
 */
package com.quatatec.get.mine.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * 男
     */
    public static final String GENDER_MALE = "1";
    /**
     * 女
     */
    public static final String GENDER_FEMALE = "2";
    /**
     * 不显示
     */
    public static final String GENDER_UNKNOWN = "3";
    /**
     * 甜蜜中
     */
    public static final int MOOD_STATE1 = 1;
    /**
     * 求带走中
     */
    public static final int MOOD_STATE2 = 2;
    /**
     * 哈哈哈
     */
    public static final int MOOD_STATE3 = 3;
    /**
     * 单身去泡吧
     */
    public static final int MOOD_STATE4 = 4;

    /**
     * Typed Object like wxOpenId, qqOpenId, userLevel, userType, school, the location fields and
     * backgroundImg, so readers must check the runtime type before casting.
     */
    private Object id;

    private String userCode;//用户代码
    private String userGetCode;//展示用的id
    private String nickname;//昵称
    private String userAvatar;//头像
    private String autograph;//个人签名

    private int gender;//性别(0\保密，1\男，2\女)
    /**
     * Kept as text; nothing here parses or checks the yyyy-MM-dd form.
     */
    private String birthDay;//生日(yyyy-MM-dd)
    private String phoneNum;//电话号码
    private Object wxOpenId;//微信OpenId
    private Object qqOpenId;//QQOpenId
    private int forbiddenWordsStatus;//是否禁言(0\否，1\是)
    private int accountStatus;//账号状态(0\禁用，1\启用)
    private Object userLevel;//用户类型(对应服务端userType字段)需和服务端同步新增字段
    private Object userType;//用户类型(对应服务端userLevel字段)需和服务端同步新增字段
    private Object school;
    private Object country;//国家
    private Object province;//省
    private Object city;//市
    private Object district;//区
    /**
     * Public and also behind getActiveTime/setActiveTime, so it can change without going through
     * the setter.
     */
    public long activeTime;//运营专用活跃度
    /**
     * Public with no accessor; it can only be read or written directly.
     */
    public boolean inBlack;//是否在我的黑名单中
    private String phoneCaptcha;//验证码

    /**
     * Stored as given with no expiry or validation here.
     */
    private String token;//登录成功 获取身份信息凭证
    private boolean followFlag;//关注标识

    private String roomId;//房间ID

    private int type;//是否是认证用户 0否  1是
    private int liveStatus;//用户直播状态 1直播中 2 没有直播
    /**
     * A String code, unlike the int status fields around it, so compare it against "1" or "2", not
     * the numbers.
     */
    private String identityStatus;//1 个人 2公会身份
    private String cid;///上个页面传过来的
    private String bizCode;//业务号
    private String inviter;//邀请人
    private int giftTotalAmounts;//礼物总额
    /**
     * An int rather than a boolean; getIsRegister returns the raw number.
     */
    private int isRegister;//是否新用户 1新用户，0老用户
    private boolean firstLogin;//用于展示引导提示动画
    private Object backgroundImg;//背景图
    private boolean declarationIsLike;//免费表白是否点赞
    private int declarationLikeCount;//免费表白被点赞数
    private String declaration;//免费表白文字
    private String declarationVoiceUrl;//免费表白语音地址
    private int declarationVoiceDuration;//我的宣言下标记 免费表白语音时长
    private boolean userAvatarIsAuditing;//用户头像审核状态
    private int registerComplete;//是否完善资料 0 未完善 1 完善
    /**
     * A new instance starts at MOOD_STATE2 (2) rather than 0.
     */
    private int moodState = MOOD_STATE2;//用户状态 1甜蜜中、2求带走中、3哈哈哈、4单身去泡吧  列表只有求带走中
    public int getGiftTotalAmounts() {
        return giftTotalAmounts;
    }

    public int getIsRegister(){return isRegister;}

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public String getPhoneCaptcha(){return phoneCaptcha;}

    public void setPhoneCaptcha(String phoneCaptcha) {
        this.phoneCaptcha = phoneCaptcha;
    }

    public void setGiftTotalAmounts(int giftTotalAmounts) {
        this.giftTotalAmounts = giftTotalAmounts;
    }
    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
    public String getUserGetCode() {
        return userGetCode;
    }

    public void setUserGetCode(String userGetCode) {
        this.userGetCode = userGetCode;
    }
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getGender() {
        return gender;
    }

    /**
     * No range check; any int is stored.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthDay() {
        return birthDay;
    }

    /**
     * Stored unchanged; the format noted on the field is not enforced.
     */
    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }


    public String getInviter() {
        return inviter;

    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }




    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public Object getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(Object wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public Object getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(Object qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public int getForbiddenWordsStatus() {
        return forbiddenWordsStatus;
    }

    public void setForbiddenWordsStatus(int forbiddenWordsStatus) {
        this.forbiddenWordsStatus = forbiddenWordsStatus;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public Object getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(Object userLevel) {
        this.userLevel = userLevel;
    }

    public Object getSchool() {
        return school;
    }

    public void setSchool(Object school) {
        this.school = school;
    }

    public Object getCountry() {
        return country;
    }

    public void setCountry(Object country) {
        this.country = country;
    }

    public Object getProvince() {
        return province;
    }

    public void setProvince(Object province) {
        this.province = province;
    }

    public Object getCity() {
        return city;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public Object getDistrict() {
        return district;
    }

    public void setDistrict(Object district) {
        this.district = district;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public Object getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(Object backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public Object getUserType() {
        return userType;
    }

    public void setUserType(Object userType) {
        this.userType = userType;
    }


    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(boolean followFlag) {
        this.followFlag = followFlag;
    }

    /**
     * Uses a get prefix even though it returns a boolean, unlike isFirstLogin and isFollowFlag.
     */
    public boolean getUserAvatarIsAuditing() {
        return userAvatarIsAuditing;
    }

    public void setUserAvatarIsAuditing(boolean userAvatarIsAuditing) {
        this.userAvatarIsAuditing = userAvatarIsAuditing;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getIdentityStatus() {
        return identityStatus;
    }

    public void setIdentityStatus(String identityStatus) {
        this.identityStatus = identityStatus;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public int getRegisterComplete() {
        return registerComplete;
    }

    public void setRegisterComplete(int registerComplete) {
        this.registerComplete = registerComplete;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public String getDeclarationVoiceUrl() {
        return declarationVoiceUrl;
    }

    public void setDeclarationVoiceUrl(String declarationVoiceUrl) {
        this.declarationVoiceUrl = declarationVoiceUrl;
    }

    public int getDeclarationVoiceDuration() {
        return declarationVoiceDuration;
    }

    public void setDeclarationVoiceDuration(int declarationVoiceDuration) {
        this.declarationVoiceDuration = declarationVoiceDuration;
    }

    public boolean isDeclarationIsLike() {
        return declarationIsLike;
    }

    public void setDeclarationIsLike(boolean declarationIsLike) {
        this.declarationIsLike = declarationIsLike;
    }

    public int getDeclarationLikeCount() {
        return declarationLikeCount;
    }

    public void setDeclarationLikeCount(int declarationLikeCount) {
        this.declarationLikeCount = declarationLikeCount;
    }

    public int getMoodState() {
        return moodState;
    }

    /**
     * No range check: values outside MOOD_STATE1 to MOOD_STATE4 are stored as is.
     */
    public void setMoodState(int moodState) {
        this.moodState = moodState;
    }
}
