/*
 * Carries follow-state codes as strings, so callers compare against text such as "0" or "3", not
 * ints.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

public class AttentionStatus extends BaseBean {

    //	未登录或者查询自己返回5
    //  主播是自己返回 5
    //  查询他人返回0表示未关注，1：表示已关注，3：相互关注
    public String attentionStatus ;
    public String eachAttentionStatus ;

}
