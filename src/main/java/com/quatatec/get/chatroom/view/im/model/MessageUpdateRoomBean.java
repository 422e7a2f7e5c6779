/*
 * Holds a room-settings update. Each *Change flag tells whether its matching value changed, so
 * readers should check the flag before applying the value. All fields are public, with no
 * accessors or range checks.
 */
package com.quatatec.get.chatroom.view.im.model;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

public class MessageUpdateRoomBean extends BaseBean {
    public int chatChange;//房间名改变，0-未改变，1-房间名已改
    public int chatState;//房间名状态，0-未改变，1-已有房间名，不可改
    public String chatTypeId;//房间分类id
    public String chatTypeName;//房间分类名称
    public int linkMicModeChange;//直播间连麦权限改变，0-未改变，1-已改
    public int linkMicMode;//房间连麦权限，0-所有人，1-关注后允许连麦，2-仅主播和管理员允许连麦
    public int micMode;//连麦状态，0-允许连麦，1-连麦权限已关闭
    public int modeChange;//房间公屏情况改变，0-未改变，1-公屏权限已改变
    public int noticeChange;//房间公告发生改变，0-未改变，1-以改变
    public int noticeTitleChange;//房间有标题变换，0-未改变，1-以改变
    public String roomNotice;//房间公告
    public String roomNoticeTitle;
    public String roomTitle;//房间标题
    public int titleChange;//房间名改变，0-未改变，1-房间已改变
    public int typeChange;//房间的分类改变，0-未改变，1-房间分类已改变
}
