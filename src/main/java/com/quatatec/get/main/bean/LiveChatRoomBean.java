/*
 * One room card: host avatars and nickname, cover image, a two-colour label, lock state, title,
 * type name, hot value and room ids.
 */
package com.quatatec.get.main.bean;

import com.quatatec.get.base.BaseBean;

import java.util.List;

public class LiveChatRoomBean extends BaseBean {

    public List<String> avatrList;
    public String nickName;
    public String imgUrl;
    public String label;
    public String lockState;
    public String title;
    public String labelLeftColor;
    public String labelRightColor;
    public String liveTypeName;
    public String backColor;
    public String hotValue;
    public String uid;
    public String customerId;
    public String roomId;
    public String roomName;
    /**
     * roomFlag is the only int field; lock state, hot value and sex are kept as strings.
     */
    public int roomFlag;
    public String sex;
}
