/*
 * One row of the search results, holding user, room and work fields together; bulidCollection sets
 * itemType to choose the kind of row.
 */
package com.quatatec.get.main.bean;

import com.quatatec.get.base.BaseBean;

public class SearchUserBean extends BaseBean {


    public String uid;
    public long customerId;
    public String appId;
    public String nickName = "";
    public String headPortrait = "";
    public int sex;
    public int fansCount;     //主播粉丝数

    /*--------------------相关直播间------------------------*/
    public long hotValue;     //房间热值
    /**
     * title, roomId and roomAppId default to empty strings, while forecastTime and itemTitle stay
     * null until set.
     */
    public String title = "";           //直播间标题
    public String roomId = "";           //直播间ID
    public String roomAppId = "";
    public int liveState;       //直库状态
    /*--------------------相关直播间------------------------*/

    /*--------------------相关作品------------------------*/
    public long noticeTime;       //作品预约时间
    public long nowTime;       //现在的时间
    public String forecastTime;         //作品播放时间段-文字
    /*--------------------相关作品------------------------*/

    public int itemType;        //0:房间，1：主播，2：声优，3：用户，-1：已显示全部，-2：title
    public String itemTitle;    //title为按钮显示名字
}
