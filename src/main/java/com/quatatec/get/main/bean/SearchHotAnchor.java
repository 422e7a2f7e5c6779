/*
 * One hot anchor in the search suggestions; nickName and headPortrait start empty rather than
 * null.
 */
package com.quatatec.get.main.bean;

import com.quatatec.get.base.BaseBean;

public class SearchHotAnchor extends BaseBean {
    public String roomId;
    public String uid;
    public long customerId;
    public String nickName = "";
    public String headPortrait = "";
    public int liveState;
    public int sex;
}
