/*
 * Defines the main chat-room screen's contract. The Presenter covers joining and leaving, mic
 * lists, bans and managers, ads, hot words, ranks, music scanning, user cards, envelopes, emojis
 * and backgrounds, and the View has a callback for each result. The View also answers queries: it
 * returns the current CRBean, the mic user and a temporary big gift animation bean, which gives a
 * presenter read access to screen state. Several operations repeat other contracts in this package
 * with identical parameter lists: banChat, getRoomManagerList, toDefriend and toUserWorkOut.
 */
package com.quatatec.get.chatroom.contact;

import android.app.Activity;
import android.content.Context;

import com.common.im.model.LiveMusicCacheEntity;
import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.chatroom.model.CRBean;
import com.quatatec.get.chatroom.model.CRMicListBean;
import com.quatatec.get.chatroom.model.CRMicLoveResultBean;
import com.quatatec.get.chatroom.model.CRMicWaitBean;
import com.quatatec.get.chatroom.model.CRRankInfoBean;
import com.quatatec.get.chatroom.model.CRSelectResultBean;
import com.quatatec.get.chatroom.model.DisplayFirstCharge;
import com.quatatec.get.chatroom.model.FirstChargeBonus;
import com.quatatec.get.chatroom.model.PartyDetailBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftAnimationBean;
import com.quatatec.get.live.liveim.messagebean.MessageLikeValueBean;
import com.quatatec.get.live.liveim.messagebean.MessageUserMateBean;
import com.quatatec.get.live.model.BackgroundBean;
import com.quatatec.get.live.model.CurrentMedalInfo;
import com.quatatec.get.live.model.LiveAdvertisingBean;
import com.quatatec.get.live.model.LiveHotWordsBean;
import com.quatatec.get.live.model.LiveUserCardBean;
import com.quatatec.get.live.model.OperateMemberInfo;
import com.quatatec.get.live.model.UserCardInfoBean;
import com.quatatec.get.live.model.WaitReceiveRedpInfoBean;
import com.quatatec.get.live.model.YAMIUser;

import java.util.List;

public interface SingeCRContract{

    interface View extends BaseView {

        void showRoomDetail(PartyDetailBean data);

        void showCurrentMedalInfo(CurrentMedalInfo currentMedalInfo);

        void getRedpSuccess(WaitReceiveRedpInfoBean info);

        //加入房間結果回调
        void joinChatRoomSuccess(CRBean data,String warnPic,String operType);

        void showMatchSuccess(MessageUserMateBean message);

        void setUnreadMsgCount(int unreadMsgCount);

        /**
         * Carries a boolean refresh flag with the list, matching the boolean that getChatMicList
         * accepts.
         */
        void getChatMicListSuccess(List<CRMicListBean> list,boolean isRefresh);

        void getChatMicWaitListSuccess(CRMicWaitBean waitBean,boolean isRefresh);

        void onReusltUser(YAMIUser serverBean);

        void updateFirstChargeStatus(DisplayFirstCharge bean);

        void queryFirstChargeLevelBonusSuccess(FirstChargeBonus firstCharge);

        void scanMusicSuccess(List<LiveMusicCacheEntity> result);

        void onBanVoice(int type);

        /**
         * 獲取設置好的禁言列表
         * @param result
         */
        void getBanListSuccess(List<UserCardInfoBean> result);

        /**
         * Returns a CRBean rather than taking one, so a caller can read room data from the view.
         */
        CRBean getCRBeanInfo();

        /**
         * Returns a CRMicListBean from the view in the same way, instead of receiving one.
         */
        CRMicListBean getMicUserInfo();

        /**
         * 是否在唱歌
         * @param result
         */
        void onExistConf(int result);

        /**
         * 临时改变大礼物属性
         * @return
         */
        MessageGiftAnimationBean getTempBigSVGAGift();
        /**
         * 直播间广告展示
         */
        void getLiveAdvertisingSuccess(List<LiveAdvertisingBean> data);



        /**
         * 直播间热词展示
         */
        void getChatRoomHotWordsSuccess(List<LiveHotWordsBean> data);


        /**
         * 设置家族排名梳理
         */
        void getHomeCourseRankSuccess(CRRankInfoBean crRankInfoBean);

        void onSwitchLoveValue(boolean isOpen);

        /**
         * These three callbacks match ChatRoomManagerContract.View exactly, so manager lists, bans
         * and manager changes are reported the same way under either contract.
         */
        void getRoomManagerListSuccess(List<UserCardInfoBean> userList);

        void onBanSuccess();

        void onSetRoomManagerResult();

        void onMicUserLocationBack(int[] location);

        void updateMicView(boolean b);

        void onOpenMusicView();

        /**
         * Has the same name and single int argument as the red-point callback in
         * UserTaskTabContract.View.
         */
        void onShowRedPoint(int i);

        /**
         * Also declared with this signature in RoomMessageContract, so a screen implementing both
         * needs only one method.
         */
        void switchLikeValue(MessageLikeValueBean bean);

        void getLoveValueListSuccess(CRMicLoveResultBean bean);

        void getSelectUserListSuccess(CRSelectResultBean data);

        /**
         * Besides the card bean it receives the nickname and an int isShowEnter flag.
         */
        void updateUserCardView(LiveUserCardBean bean, String nickname,int isShowEnter);

        /**
         * Receives the envelope id together with a message string.
         */
        void receiveEnvelopeSuccess(String id, String message);
        /**
         * 显示房间背景
         */
        void queryRoomBackgroundSuccess(BackgroundBean data);

    }

    interface Presenter {

        void getVolumeInfo(String starId, String userId);

        /**
         * No room id is passed here, while leaveChatRoom takes one.
         */
        void joinChatRoom(String userId);

        void getChatRoomAdvertising(String roomId, String place);

        void getChatRoomHotWords(String roomId, String userId);

        void getHomeCourseRank(String parame);

        void leaveChatRoom(String roomId);

        /**
         * amount is the only int argument; the codes and the operation names are Strings.
         */
        void onShare(String userCode, String roomCode, String operType, String operName, int amount);

        void attention(String id);

        void getChatMicList(String starId, boolean refresh);

        /**
         * Needs an Android Context; by name its View counterpart is scanMusicSuccess, which takes
         * LiveMusicCacheEntity items.
         */
        void scanMusic(Context context);

        void parsedIntentData(Activity activity);

        void getCurrentMedalInfo();

        /**
         * This overload adds a forbid suffix, a card type and an int type to the three codes that
         * the short form takes.
         */
        void getUserCard(String userCode, String toUserCode, String roomCode, String forbidSufix, String cardType, int type);

        void getUserCard(String userCode, String toUserCode, String roomCode);

        /**
         * By name its View counterpart is onExistConf, which receives an int result.
         */
        void existConf(String roomId, int sing);

        /**
         * Takes a room id, whereas ChatRoomManagerContract's getBanList takes a user id.
         */
        void getBanList(String roomId);

        void banChat(String userId, String roomId, String targetUserId, String time, String type, String reason, String sendUserId, String imTxt);

        void getRoomManagerList(String roomId);

        void getLoveValueList(String userId, String roomId);

        /**
         * 开启尚品AB的靓号排队
         */
        void operateMemberPermission(OperateMemberInfo memberInfo);

        void envelopeList(String roomId);

        /**
         * 表情包列表
         *
         * @param uchartype  平台编号 3:ios 4:Android
         * @param userId     用户id
         */
        void queryEmojis(String uchartype,String userId);

        /**
         * The type is a String here; the View side receives a BackgroundBean.
         */
        void queryRoomBackground(String userId, String roomId, String type);

        void saveTraks(String filePath, String name, String filePath2, String authorName);

        void toDefriend(String userId, String roomId, int type, String reason);

        void toUserWorkOut(String userId, String roomId, String targetId, String reason, int type);
    }
}
