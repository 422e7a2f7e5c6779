/*
 * Holds a UserRankListBean ranking list, which starts empty, together with a capacity, the
 * caller's own rank, two dates and share texts.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;
import com.quatatec.get.live.model.UserRankListBean;

import java.util.ArrayList;
import java.util.List;

public class UserRankingDTO extends BaseBean{
    public int capacity;
    public List<UserRankListBean> rankingList=new ArrayList<>();
    /**
     * Defaults to -1 rather than 0, so an unset rank can be told apart from rank 0.
     */
    public int myRank=-1;
    public long nowDate;
    public long endDate;
    public String shareIconUrl;
    public String shareContent;
    public String shareTitle;
    public String shareLinkUrl;
    public String hisStr="";
}
