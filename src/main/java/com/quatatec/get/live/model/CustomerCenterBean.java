/*
 * Holds a user's personal-center profile: identity, level, follow and fan counts, status flags,
 * amounts and counters. A few fields start at non-zero defaults, so an unfilled bean still has
 * usable values. toString prints each field this class declares, for logging.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

public class CustomerCenterBean extends BaseBean {
    public long customerId;
    public String customerAppId;
    public String nickName;
    public String headPortraitUrl;
    /**
     * Defaults to 1 rather than 0, like anchorWhite below.
     */
    public int sex = 1;
    public int age = 0;
    public int customerLevel;
    public String signName;
    public int identityStatus;
    public int vStatus;
    public int attentionNum;
    public int fansNum;
    /**
     * Amounts are strings that default to "0", so numeric use needs parsing, and an unset value
     * parses as zero.
     */
    public String rechargeAmounts = "0";
    public String withdrawAmounts = "0";
    public int applyBigvStatus;
    public int isOverTime;
    public int anchorStatus;
    public int visitNum;
    public int uvNum;
    public int state;
    public int taskNum;
    public int couponStatus;
    public int couponNum;
    public int footmarkNum;
    /**
     * Defaults to 1, unlike the other int flags, which start at 0.
     */
    public int anchorWhite = 1;
    public String decibelAmounts = "0";
    public String headFrameUrl;
    public int enterRoomAuthOn;
    public int anchorLevel;
    @Override
    public String toString() {
        return "CustomerCenterBean{" +
                "customerId=" + customerId +
                ", customerAppId='" + customerAppId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headPortraitUrl='" + headPortraitUrl + '\'' +
                ", sex=" + sex +
                ", age=" + age +
                ", customerLevel=" + customerLevel +
                ", signName='" + signName + '\'' +
                ", identityStatus=" + identityStatus +
                ", vStatus=" + vStatus +
                ", attentionNum=" + attentionNum +
                ", fansNum=" + fansNum +
                ", rechargeAmounts='" + rechargeAmounts + '\'' +
                ", withdrawAmounts='" + withdrawAmounts + '\'' +
                ", applyBigvStatus=" + applyBigvStatus +
                ", isOverTime=" + isOverTime +
                ", anchorStatus=" + anchorStatus +
                ", visitNum=" + visitNum +
                ", uvNum=" + uvNum +
                ", state=" + state +
                ", taskNum=" + taskNum +
                ", couponStatus=" + couponStatus +
                ", couponNum=" + couponNum +
                ", footmarkNum=" + footmarkNum +
                ", anchorWhite=" + anchorWhite +
                ", decibelAmounts='" + decibelAmounts + '\'' +
                ", headFrameUrl='" + headFrameUrl + '\'' +
                ", enterRoomAuthOn=" + enterRoomAuthOn +
                ", anchorLevel=" + anchorLevel +
                '}';
    }
}
