/*
 * Groups a room's seat entries as a list of CRMicListBean with one double timestamp.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

import java.util.List;

public class CRMicTotalListBean extends BaseBean {
    public double timestamp;
    public List<CRMicListBean> micList;
}
