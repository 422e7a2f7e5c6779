package com.quatatec.get.mine.bean;

import java.io.Serializable;

public class EditUserInfoResponseBean implements Serializable {
    private String userCode;
    private int updType;//1 昵称  2审核中 3省份 4 恋爱状态 5 体重 6 身高 7 星座 8 生日 9 背景图 10 个人签名 11 手机号码 12 未满18岁 13用户声明

    private String content;

    public int getUpdType() {
        return updType;
    }

    public void setUpdType(int updType) {
        this.updType = updType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
