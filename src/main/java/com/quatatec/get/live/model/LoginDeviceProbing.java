/*
 * Plain BaseBean holding a customer id, a phone number and a remark.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

public class LoginDeviceProbing extends BaseBean {
    public String customerId;

    public String phone;

    public String remark;

}
