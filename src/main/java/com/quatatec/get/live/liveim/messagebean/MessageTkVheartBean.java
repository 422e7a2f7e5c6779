/*
 * Carries a decibel value and a customer ID, both as strings, plus a list of head-map entries.
 * Each field is private with a getter and setter.
 */
package com.quatatec.get.live.liveim.messagebean;

import com.quatatec.get.live.model.TkVheartBean;

import java.util.List;

public class MessageTkVheartBean extends BaseBean {
    private String decibelAmounts; //返回的分贝值
    private String custoemrId;  // 返回用的ID
    private List<TkVheartBean.HeadMapBean> headMap;

    /**
     * 返回的分贝值
     */
    public String getDecibelAmounts() {
        return decibelAmounts;
    }

    public void setDecibelAmounts(String decibelAmounts) {
        this.decibelAmounts = decibelAmounts;
    }

    /**
     * 返回用的ID
     */
    public String getCustoemrId() {
        return custoemrId;
    }

    public void setCustoemrId(String custoemrId) {
        this.custoemrId = custoemrId;
    }

    /**
     * Returns the stored list itself, or null until it is set, so edits made through it change the
     * bean.
     */
    public List<TkVheartBean.HeadMapBean> getHeadMap() {
        return headMap;
    }

    public void setHeadMap(List<TkVheartBean.HeadMapBean> headMap) {
        this.headMap = headMap;
    }

}
