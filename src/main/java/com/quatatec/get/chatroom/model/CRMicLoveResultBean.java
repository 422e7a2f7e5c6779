/*
 * Holds a list of CRMicLoveInfoBean customer and value pairs with a long request time, all reached
 * through plain getters and setters.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

import java.util.List;

public class CRMicLoveResultBean extends BaseBean {
    public long requestTime;

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public List<CRMicLoveInfoBean> getListlv() {
        return listlv;
    }

    public void setListlv(List<CRMicLoveInfoBean> listlv) {
        this.listlv = listlv;
    }

    /**
     * Package-private, so code outside this package reaches the list only through getListlv and
     * setListlv.
     */
    List<CRMicLoveInfoBean> listlv;
}
