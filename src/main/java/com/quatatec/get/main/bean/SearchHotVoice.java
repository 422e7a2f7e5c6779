/*
 * One hot voice actor in the search suggestions, with empty defaults for name and avatar.
 */
package com.quatatec.get.main.bean;

import com.quatatec.get.base.BaseBean;

public class SearchHotVoice extends BaseBean {
    public String uid;
    public long customerId;
    public String nickName = "";
    public String headPortrait = "";
    public int sex;
}
