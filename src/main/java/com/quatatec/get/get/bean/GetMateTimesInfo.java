/*
 * Serializable record of a user's matching allowance, with plain getters and setters over public
 * fields, so callers can read it either way; GetMainPresenter.fetchMateCount receives it as the
 * parsed response.
 */
package com.quatatec.get.get.bean;

import java.io.Serializable;

public class GetMateTimesInfo implements Serializable {
    public String userCode;
    public int oneceWordsTimes;     //文字匹配量
    public int oneceVoiceTimes; //语音匹配量
    /**
     * Kept as plain text; MatchServiceInfo.Match carries a field of the same name.
     */
    public String breakthrough;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getOneceWordsTimes() {
        return oneceWordsTimes;
    }

    public void setOneceWordsTimes(int oneceWordsTimes) {
        this.oneceWordsTimes = oneceWordsTimes;
    }

    public int getOneceVoiceTimes() {
        return oneceVoiceTimes;
    }

    public void setOneceVoiceTimes(int oneceVoiceTimes) {
        this.oneceVoiceTimes = oneceVoiceTimes;
    }

    public String getBreakthrough() {
        return breakthrough;
    }

    public void setBreakthrough(String breakthrough) {
        this.breakthrough = breakthrough;
    }
}
