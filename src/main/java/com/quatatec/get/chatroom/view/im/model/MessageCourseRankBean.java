/*
 * Holds a course-rank update: the latest gift received and the ranked photo list. Both are public,
 * may be null when not set, and have no accessors.
 */
package com.quatatec.get.chatroom.view.im.model;

import com.quatatec.get.chatroom.model.GiftHighestUserBean;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.model.LiveRankPhotosBean;

import java.util.List;

public class MessageCourseRankBean extends BaseBean {
    public GiftHighestUserBean gift;//在首页实时收到的礼物
    public List<LiveRankPhotosBean> rank;

}
