/*
 * Pairs one customer's seat and mic numbers with those of a chosen customer, plus a choice state,
 * as held by CRMicListBean.selectUser.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

public class CRSelectInfoBean extends BaseBean {
    public long customerId;
    public int sex;
    public int seatNo;
    public int micNo;
    public long chooseCustomerId;
    public int chooseSeatNo;
    public int chooseMicNo;
    public int chooseState;
}
