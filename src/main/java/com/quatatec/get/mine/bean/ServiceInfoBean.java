/*
 * Serializable holder of support contact details, four labelled strings plus a content text, each
 * behind a getter and setter and all null until set.
 */
package com.quatatec.get.mine.bean;

import java.io.Serializable;

public class ServiceInfoBean implements Serializable {
    //客服电话
    private String servicePhone;
    //公司地址
    private String companyAdd;
    //微信号
    private String weixinNum;
    //QQ群号
    private String qqNum;

    private String content;

    /**
     * Explicit public no-arg constructor; it leaves every field null.
     */
    public ServiceInfoBean() {
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getCompanyAdd() {
        return companyAdd;
    }

    public void setCompanyAdd(String companyAdd) {
        this.companyAdd = companyAdd;
    }

    public String getWeixinNum() {
        return weixinNum;
    }

    public void setWeixinNum(String weixinNum) {
        this.weixinNum = weixinNum;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
