/*
 * Pairs an int round with a list of CRSelectInfoBean selections.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;
import com.quatatec.get.live.model.CRSelectInfoBean;

import java.util.List;

public class CRSelectResultBean extends BaseBean {
    public int round;
    public List<CRSelectInfoBean> data;
}
