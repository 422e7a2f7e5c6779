/*
 * Pairs a customer id with a long value; the accessors only read and write the two public fields,
 * which callers may also use directly.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

public class CRMicLoveInfoBean extends BaseBean {

    public String customerId;
    public long value;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
