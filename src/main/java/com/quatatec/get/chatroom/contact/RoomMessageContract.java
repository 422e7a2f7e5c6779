/*
 * Lists the callbacks a room screen implements for decoded room messages. Most take the matching
 * message bean, and a few are argument-less signals such as touch-down, a live ban and a
 * connection success. getHomeCourseRankSuccess and switchLikeValue share their exact signatures
 * with SingeCRContract.View, so one class that implements both interfaces satisfies each pair with
 * a single method.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.get.chatroom.model.CRMicLoveResultBean;
import com.quatatec.get.chatroom.model.CRRankInfoBean;
import com.quatatec.get.chatroom.view.im.model.MessageEffectsBean;
import com.quatatec.get.chatroom.view.im.model.MessageMicListBean;
import com.quatatec.get.chatroom.view.im.model.MessageUpdateRoomBean;
import com.quatatec.get.live.liveim.messagebean.MessageAdminBean;
import com.quatatec.get.live.liveim.messagebean.MessageFansUpgradeBean;
import com.quatatec.get.live.liveim.messagebean.MessageKickOutBean;
import com.quatatec.get.live.liveim.messagebean.MessageLikeValueBean;
import com.quatatec.get.live.liveim.messagebean.MessageUpdateRoomBgBean;

/**
 * 房间消息
 */
public interface RoomMessageContract {

    void onActionDown();

    void banLiveMessage();

    /**
     * 刷新麦位列表
     */
    void updateMiclist(MessageMicListBean message);

    /**
     * 清台
     */
    void liveUpdateMessage(MessageUpdateRoomBean message);

    /**
     * 设置房间背景
     */
    void updateRoomBgBean(MessageUpdateRoomBgBean message);

    /**
     * 设置房间管理员
     */
    void setManagement(MessageAdminBean message);

    /**
     * 取消房间管理员
     */
    void cancelManagement(MessageAdminBean message);

    /**
     * 踢人
     */
    void kickOut(MessageKickOutBean message);

    /**
     * 清除房间特效
     */
    void clearEffects(MessageEffectsBean message);

    /**
     * 粉丝升级消息
     */
    void fansUpgrade(MessageFansUpgradeBean message);

    /**
     * 在麦用户出彩开关
     */
    void switchLikeValue(MessageLikeValueBean message);

    /**
     * Takes a CRMicLoveResultBean, the same type SingeCRContract.View receives in
     * getLoveValueListSuccess.
     */
    void messageLoveInfo(CRMicLoveResultBean message);

    void rongConnectSuccess();

    /**
     * 获取家族排名
     */
    void getHomeCourseRankSuccess(CRRankInfoBean crRankInfoBean);
}
