/*
 * Holds the logged-in user's profile, login session data, and identity and voice verification
 * states, all as public fields. The constructor gives the boxed counters and uid non-null starting
 * values. That way they read as zero or empty until real data overwrites them.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

/**
 * 登录的oem用户
 */

public class YAMIUser extends BaseBean {

    /**
     * age, customerLevel, level, attentionNum and fansNum are Integer, so without these lines they
     * would start as null. Unboxing a null Integer into an int throws NullPointerException, which
     * these zero defaults prevent for a newly created user.
     */
    public YAMIUser() {
        this.age = 0;
        this.customerLevel = 0;
        this.level = 0;
        this.attentionNum = 0;
        this.fansNum = 0;
        this.uid = "";
    }

    public String customerAppId;

    public String customerId;

    public String tokenCode;

    public String loginSessionId;

    public String loginTime;

    public String custPassword;

    /**
     * Boxed, unlike sex below, so setting it to null later brings back the unboxing risk the
     * constructor avoids.
     */
    public Integer age;

    public int sex;

    public String phone;

    public String wechatOpenId;

    public String microblogOpenId;

    public String qqOpenId;

    public String deviceId;

    public String loginOrRegister;

    public Integer customerLevel;

    public Integer level;

    public String nickName;

    public String headPortraitUrl;

    public int custStatus;

    /**
     * Amounts are kept as strings, so they must be parsed before any arithmetic.
     */
    public String rechargeAmounts;

    public String withdrawAmounts;

    public Integer attentionNum;

    public Integer fansNum;

    public String uid;

    public String appId;

    public String remark;

    public String source;

    public String createTime;

    public String createMan;

    public String modifyTime;

    public String modifyMan;

    public String otherRelation;

    /**
     * 好声音细虐 0 未申请，1 申请中，2 申请成功，3 申请失败
     */
    public int voiceStatus;
    /**
     * 好声音时间
     */
    public String voiceTime;
    /**
     * 好声音地址
     */
    public String voiceUrl;
    /**
     * 预览地址
     */
    public String vVoiceUrlTmp;
    /**
     * 预览时间
     */
    public String vVoiceTimeTmp;

    /**
     * 实名认证状态 ,0为未实名，1为已实名
     */
    public int identityStatus;
    /**
     * 认证证件类型： 1 身份证，2 台胞证，3 港澳通行证，4 护照
     */
    public int credentialsType;
    /**
     * 证件号码
     */
    public String credentialsNum;
    /**
     * 正面地址
     */
    public String frontPortraitUrl;
    /**
     * 反面地址
     */
    public String backPortraitUrl;
    /**
     * 真实姓名
     */
    public String realName;

    /**
     * Stored as a plain string with no date parsing in this class.
     */
    public String birthday;
    /**
     * 头像框
     */
    public String headFrameUrl;
    /**
     * app渠道名称
     */
    public String appChannelName;
    /**
     * 星座
     */
    public String starSign;
    /**
     * 用户等级
     */
    public String type;
    /**
     * 大V状态，0未认证，1审核中，2已认证
     */
    public int vStatus;
    /**
     * 好声音认证状态 ,0为未认证，3为授权中，4为已授权
     */
    public int voiceIdentificationCardStatus;
    /**
     * 认证号码，为空时未认证
     */
    public String voiceIdentificationCard;

    /**
     * 兴趣id
     */
    public int interestId;
    /**
     * 职业id
     */
    public int occupationId;
    /**
     * 主播白名单
     */
    public String anchorWhite;
    /**
     * 主播等级 1,2，3
     */
    public int anchorStatus;
    /**
     * 声音前缀（内部测试字段）
     */
    public String signName;


    /**
     * 申请主播状态 0未申请1申请中，3通过，4拒绝
     */
    public int applyBigvStatus;
}
