/*
 * Drives the chat-room gift panel for its fragment view. It loads the balance, gift categories,
 * gift list and prop details, and passes each result to mView. sendGift builds the receiver list
 * from the selected receiver and the live mic list, checks the balance against price × count ×
 * receivers, and then takes one of two paths. It either posts the gift to the server at once, or,
 * for later combo hits, shows a local message, stores the hit through ChatRoomGiftDao and uploads
 * batches through reportComboGifts. sendAssembleGift uses the same receiver rules but always posts
 * straight to the server. mergeCount is shared state: loadGiftCategories sets it and sendGift
 * reads it.
 */
package com.quatatec.get.live.presenter;

import app.chat.Logger;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.NetworkUtils;
import com.common.im.util.GsonUtil;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.app.GetApplication;
import com.quatatec.get.chatroom.fragment.ChatRoomFragment;
import com.quatatec.get.chatroom.model.CRBean;
import com.quatatec.get.chatroom.model.CRMicListBean;
import com.quatatec.get.live.fragment.ChatRoomGiftPluginFragment;
import com.quatatec.get.live.liveim.messagebean.ChatRoomMessageGiftBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftAnimationBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBannerBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftMarqueeBean;
import com.quatatec.get.live.model.ChatRoomGiftSendBean;
import com.quatatec.get.live.model.ChatRoomReceiverBean;
import com.quatatec.get.live.model.GiftAssembleListBean;
import com.quatatec.get.live.model.GiftListBean;
import com.quatatec.get.live.model.GiftLocalList;
import com.quatatec.get.live.model.LiveUserCardBean;
import com.quatatec.get.live.model.MyBalanceBean;
import com.quatatec.get.live.model.PropDetailBean;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import app.chat.ToastUtils;
import app.chat.PromptDialog;
import app.chat.GiftHelper;
import app.chat.GiftUploader;
import app.chat.LoginSession;
import app.chat.ChatRoomGiftDao;
import app.chat.ApiManager;

public class ChatRoomGiftPluginPresenter extends BasePresenter<ChatRoomGiftPluginFragment> {
    /**
     * Kept between calls so showRechargeDialog can tell when a prompt is already on screen and
     * avoid stacking a second one.
     */
    PromptDialog promptDialog;

    /**
     * Batch size for uploading combo hits. It starts at 5 and is replaced by the server value in
     * loadGiftCategories. A value of 0 sends every hit through sendGiftRequest, which also keeps
     * sendGift from reaching its modulo by mergeCount.
     */
    int mergeCount = 5;

    /**
     * Fetches the current customer's balance and passes it to the view. A failure only shows a
     * toast. sendGiftRequest calls this again after failures and some results, to bring the
     * balance the view deducted locally back in line with the server.
     */
    public void loadBalance() {
        HttpHelper.executeExtra(mView,
                ApiManager.getAlipayService().getBalance(LoginSession.getCustomerIdOrCode()),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        MyBalanceBean balanceBean = (MyBalanceBean) response;
                        handleBalance(balanceBean);
                    }

                    @Override
                    public void onFailure(final ApiException ex, final String tip, String errorMessage) {
                        ToastUtils.show(errorMessage);
                    }

                    public void handleBalance(MyBalanceBean balanceBean) {
                        mView.showBalance(balanceBean);
                    }
                });
    }

    /**
     * roomId falls back to an empty string when room is null. The ImageView is hidden whether the
     * request succeeds or fails, so it never stays visible once the call has ended.
     */
    public void loadGiftCategories(CRBean room, ImageView view) {
        String roomId = "";
        if (null != room) {
            roomId = room.roomId;
        }
        final String roomIdStr = roomId;
        final ImageView iv = view;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", roomIdStr);
        paramMap.put("customerUid", LoginSession.getUid());
        paramMap.put("customerId", LoginSession.getCustomerIdOrCode());
        // The send requests below also carry roomType "2", so category, send and assemble calls
        // all use the same room type.
        paramMap.put("roomType", "2");

        final RequestBody objectJsonBody = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView,
                ApiManager.getSignedService().getGiftCategories(objectJsonBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        GiftLocalList giftCategoryList = (GiftLocalList) response;
                        handleGiftCategories(giftCategoryList);
                    }

                    @Override
                    public void onFailure(final ApiException ex, final String tip, String errorMessage) {
                        iv.setVisibility(View.GONE);

                    }

                    public void handleGiftCategories(GiftLocalList giftCategoryList) {
                        iv.setVisibility(View.GONE);
                        // A null category list leaves mergeCount and the view's gift types
                        // unchanged. The image has already been hidden at this point.
                        if (null == giftCategoryList) return;
                        // Every later sendGift uses this server value both to decide whether combo
                        // hits are batched and to size each uploaded batch.
                        mergeCount = giftCategoryList.mergeCount;
                        mView.setGiftTypes(giftCategoryList.categoryList);
                    }
                });
    }

    /**
     * undoLastCombo runs before the guard, so it still runs when a prompt is already showing. Only
     * one prompt is built while promptDialog is on screen. A dismissed one is replaced by a new
     * instance.
     */
    public void showRechargeDialog(Context context) {
        mView.undoLastCombo();
        if (null != promptDialog && promptDialog.isShowing()) return;
        promptDialog = PromptDialog.builder(context)
                .setTitle("", com.common.im.R.color.color_262626, R.dimen.dimen_18sp).setCancelable(true)
                .setMessage("您的音符余额不足,马上去充值?", com.common.im.R.color.color_262626, R.dimen.dimen_16sp).setPadding(R.dimen.dimen_16dp, R.dimen.dimen_30dp, R.dimen.dimen_30dp, R.dimen.dimen_16dp)
                .setGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, com.common.im.R.color.white).setPositiveButton("充值", (dialog, which) -> onRechargeClick(dialog, which))
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF).setNegativeButton("取消", (dialog, which) -> onCancelClick(dialog, which))
                .build();
        promptDialog.show();
    }

    /**
     * Closes the prompt before handing control to the view's recharge flow.
     */
    private void onRechargeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        mView.toRecharge();
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Unlike loadPropDetail, this checks getCurrentUser for null and sends empty uid and
     * customerId strings when no user is logged in.
     */
    public void loadGiftList(CRBean room) {
        String roomId = "";
        if (null != room) {
            roomId = room.roomId;
        }
        final String roomIdStr = roomId;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", roomIdStr);
        paramMap.put("customerUid", null == LoginSession.getCurrentUser() ? "" : LoginSession.getCurrentUser().uid);
        paramMap.put("customerId", null == LoginSession.getCurrentUser() ? "" : LoginSession.getCurrentUser().customerId);

        final RequestBody objectJsonBody = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView,
                ApiManager.getSignedService().getGiftList(objectJsonBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        List<GiftListBean> propList = (List<GiftListBean>) response;
                        handleGiftList(propList);
                    }

                    @Override
                    public void onFailure(final ApiException ex, final String tip, String errorMessage) {
                        ToastUtils.show(errorMessage);
                    }

                    public void handleGiftList(List<GiftListBean> propList) {
                        mView.showProps(propList);
                    }
                });
    }

    /**
     * Reads customerId from getCurrentUser() without a null check, so it needs a logged-in user.
     * propId is sent as giftBaseNo.
     */
    public void loadPropDetail(String roomId, String propId, String propClassId) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", roomId);
        paramMap.put("giftBaseNo", propId);
        paramMap.put("customerId", LoginSession.getCurrentUser().customerId);

        final RequestBody objectJsonBody = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView,
                ApiManager.getSignedService().getPropDetail(objectJsonBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        PropDetailBean propDetailBean = (PropDetailBean) response;
                        handlePropDetail(propDetailBean);
                    }

                    // A failed detail request shows nothing and leaves the view as it was.
                    @Override
                    public void onFailure(final ApiException ex, final String tip, String errorMessage) {
                    }

                    public void handlePropDetail(PropDetailBean propDetailBean) {
                        mView.showPropDetail(propDetailBean);
                    }
                });
    }

    /**
     * Sends one hit of a gift. hitIndex is the combo position as a string ("1" for the first hit).
     * balance is the view's current balance and is checked against the cost before anything else
     * happens. msgIdentifier tags the local message and the stored hit. Only the first hit, or
     * every hit when mergeCount is 0, reaches the server directly. Later hits of combo gifts are
     * stored and uploaded in batches.
     */
    public void sendGift(LiveUserCardBean receiver, boolean allMicroSelected, CRBean room, List<CRMicListBean> micList,
                         GiftListBean props, GiftAssembleListBean propsDetail, String hitIndex, String bannerMsgNo, double balance, String msgIdentifier) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("assembleNo", propsDetail.assembleParamNo);
        paramMap.put("bannerMsgNo", bannerMsgNo);
        paramMap.put("customerId", LoginSession.getCustomerIdOrCode());
        paramMap.put("customerUid", LoginSession.getUid());
        paramMap.put("giftBaseNo", props.giftBaseNo);
        paramMap.put("giftCategoryNo", props.categoryNo);
        paramMap.put("hitFlag", props.hitFlag + "");
        paramMap.put("hitIndex", hitIndex);
        paramMap.put("roomId", room.roomId);
        paramMap.put("bizType", room.bizType);
        paramMap.put("roomType", "2");
        if (allMicroSelected) paramMap.put("allMacFlag", "1");
        else paramMap.put("allMacFlag", "0");//1：全麦 0：非全麦
        paramMap.put("sendHeadUrl", LoginSession.getHeadPortraitUrl());
        paramMap.put("sendNickName", LoginSession.getNickName());
        List<Map<String, String>> receiverList = new ArrayList<>();
        //当前上麦人的list
        List<CRMicListBean> onMicList = new ArrayList<>();

        // Keeps the micList entries whose customerId matches a non-empty customerId in the view's
        // current mic list. An entry is added once per matching view entry, so duplicate ids in
        // the view's list add that entry more than once.
        for (CRMicListBean bean : micList) {
            for (int i = 0; i < mView.getMicList().size(); i++) {
                if (!TextUtils.isEmpty(mView.getMicList().get(i).customerId)
                        && TextUtils.equals(mView.getMicList().get(i).customerId, bean.customerId)) {
                    onMicList.add(bean);
                }
            }
        }

        // With no chosen receiver, the gift goes to every on-mic user. Users with an empty uid are
        // left out.
        if (null == receiver) {
            for (int i = 0; i < onMicList.size(); i++) {
                Map<String, String> receiverMap = new HashMap<>();
                receiverMap.put("receiveNickName", onMicList.get(i).nickName);
                receiverMap.put("receiveHeadUrl", onMicList.get(i).headPortraitUrl);
                receiverMap.put("receiveId", onMicList.get(i).customerId);
                receiverMap.put("receiveUid", onMicList.get(i).uid);
                if (!TextUtils.isEmpty(onMicList.get(i).uid)) receiverList.add(receiverMap);
            }
        } else {
            //是不是该麦上的人
            if (1 == receiver.isMic) {
                if (TextUtils.equals(receiver.customerId + "", LoginSession.getCustomerIdOrCode())) {
                    Map<String, String> receiverMap = new HashMap<>();
                    receiverMap.put("receiveNickName", receiver.nickName);
                    receiverMap.put("receiveHeadUrl", receiver.headPortraitUrl);
                    receiverMap.put("receiveId", receiver.customerId + "");
                    receiverMap.put("receiveUid", receiver.uid);

                    if (!TextUtils.isEmpty(receiver.uid)) receiverList.add(receiverMap);
                } else {
                    for (int i = 0; i < onMicList.size(); i++) {
                        Map<String, String> receiverMap = new HashMap<>();
                        receiverMap.put("receiveNickName", onMicList.get(i).nickName);
                        receiverMap.put("receiveHeadUrl", onMicList.get(i).headPortraitUrl);
                        receiverMap.put("receiveId", onMicList.get(i).customerId);
                        receiverMap.put("receiveUid", onMicList.get(i).uid);
                        if (!TextUtils.isEmpty(onMicList.get(i).uid))
                            receiverList.add(receiverMap);
                    }
                }
            } else {
                // A receiver who is not on mic gets the gift alone, provided their uid is
                // non-empty.
                Map<String, String> receiverMap = new HashMap<>();
                receiverMap.put("receiveNickName", receiver.nickName);
                receiverMap.put("receiveHeadUrl", receiver.headPortraitUrl);
                receiverMap.put("receiveId", receiver.customerId + "");
                receiverMap.put("receiveUid", receiver.uid);
                if (!TextUtils.isEmpty(receiver.uid)) receiverList.add(receiverMap);
            }
        }

        int count = NumberUtils.getInteger(propsDetail.assembleNum);
        double needBalance = 0;
        boolean count1 = false;

        // An assembleNum containing "A" or "a" means spend as much as the balance allows: count =
        // floor(balance / (price × receivers)). For example, balance 95, price 10 and 3 receivers
        // give floor(95 / 30) = 3, so needBalance is 90. count1 marks this mode so the computed
        // count is stored with the hit.
        if (propsDetail.assembleNum.contains("A") || propsDetail.assembleNum.contains("a")) {
            count1 = true;
            // With no receivers the divisor is 0.0. A positive balance gives Infinity, which casts
            // to Integer.MAX_VALUE with needBalance 0, so control reaches the empty-receiver
            // toast. A zero balance gives NaN, which casts to 0, so the recharge prompt shows
            // instead.
            count = (int) Math.floor(balance / ((double) NumberUtils.getInteger(props.giftPrice) * receiverList.size()));
            needBalance = (double) count * NumberUtils.getInteger(props.giftPrice) * receiverList.size();
        } else {
            count = NumberUtils.getInteger(propsDetail.assembleNum);

            // Fixed count: the cost is price × count × receivers. For example, price 10, count 5
            // and 2 receivers need 100.
            needBalance = (double) NumberUtils.getInteger(props.giftPrice) * count * receiverList.size();
        }

        // This runs before the empty-receiver check. A count of 0, whether parsed or computed,
        // opens the recharge prompt even when the balance would be enough.
        if (balance < needBalance || count == 0) {
            showRechargeDialog(mView.getContext());
            return;
        }

        if (receiverList.size() == 0) {
            ToastUtils.show("Ta还不能接受你的礼物，试试送给别人吧");
            return;
        }
        // receiverList is only attached once both checks have passed, so every request and stored
        // hit has at least one receiver.
        paramMap.put("receiverList", receiverList);

        // Converts the receiver maps into beans for the local message. The request itself keeps
        // the map form.
        List<ChatRoomReceiverBean> list = new ArrayList<>();
        for (final Map map : receiverList) {
            ChatRoomReceiverBean chatRoomReceiverBean = new ChatRoomReceiverBean();
            chatRoomReceiverBean.receiveHeadUrl = (String) map.get("receiveHeadUrl");
            chatRoomReceiverBean.receiveId = (String) map.get("receiveId");
            chatRoomReceiverBean.receiveNickName = (String) map.get("receiveNickName");
            chatRoomReceiverBean.receiveUid = (String) map.get("receiveUid");
            list.add(chatRoomReceiverBean);
        }

        // The marquee and banner messages are built only when their flags equal 1 and stay null
        // otherwise. The animation message is always built.
        MessageGiftMarqueeBean marqueeBean = null;
        if (1 == props.pmdFlag) {
            marqueeBean = GiftHelper.buildMarqueeMessage(room.roomId, props, count, 2
                    , LoginSession.getNickName(),
                    LoginSession.getHeadPortraitUrl(), "", "");
        }
        MessageGiftBannerBean bannerBean = null;
        if (1 == props.bannerFlag) {
            bannerBean = GiftHelper.buildBannerMessage(room.roomId, props, NumberUtils.getInteger(hitIndex), count,
                    bannerMsgNo, LoginSession.getNickName(),
                    LoginSession.getHeadPortraitUrl(), "", "");
        }
        MessageGiftAnimationBean animationBean = GiftHelper.buildAnimationMessage(room.roomId, props, count,
                LoginSession.getNickName(), "");

        // A first hit, or any hit when merging is off, goes to the server at once. Offline, only a
        // toast is shown: the view's balance is not touched and nothing is stored.
        if (TextUtils.equals(hitIndex, "1") || mergeCount == 0) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show("网络异常，请稍后再试");
            } else {
                //发送网络请求
                mView.onBalanceDeducted(needBalance);
                // The total love value (per-unit value × count) is passed along so the success
                // handler can set it on the confirmed message.
                sendGiftRequest(room.roomId, paramMap, props.loveValue * count);
            }
        } else {
            // Later hits deduct from the view's balance at once, before any network call, whether
            // or not the gift is a combo gift.
            mView.onBalanceDeducted(needBalance);

            //连击礼物 发送本地事件
            if (1 == props.hitFlag) {
                // Offline combo hit: the first disconnect time is kept. The hit is queued in
                // ChatRoomFragment.listNetDisconnet under a fresh id, and its msgIdentifier is
                // marked unread. It is then shown locally and the method returns. Such hits skip
                // saveChatRoomGift and the batch report below.
                if (!NetworkUtils.isConnected()) {
                    if (0 == ChatRoomFragment.disConnectTimeStamp) {
                        ChatRoomFragment.disConnectTimeStamp = System.currentTimeMillis();
                    } else {
                        ChatRoomFragment.disConnectTimeStamp = ChatRoomFragment.disConnectTimeStamp;
                    }
                    Log.e("df213", "断网时间戳：" + ChatRoomFragment.disConnectTimeStamp);
                    // The id is "A" + uid + current millis, so two hits queued in the same
                    // millisecond by one user share an id.
                    String uuid = "A" + LoginSession.getUid() + System.currentTimeMillis();
                    ChatRoomFragment.listNetDisconnet.add(ChatRoomGiftDao.buildGiftValues(mView.getContext(), paramMap, count1 ? (count + "") : "", receiverList, uuid));

                    ChatRoomGiftDao.saveUnreadFlag(mView.getContext(), msgIdentifier);

                    dispatchGiftMessage(msgIdentifier, allMicroSelected, list, props, room.roomId, marqueeBean, bannerBean, animationBean, bannerMsgNo,
                            hitIndex, count);
                    return;
                } else {
                    // Online combo hit: it is shown locally first, then stored with its receivers
                    // as JSON. The count string is stored only in the balance-based mode and is
                    // empty otherwise.
                    dispatchGiftMessage(msgIdentifier, allMicroSelected, list, props, room.roomId, marqueeBean, bannerBean, animationBean, bannerMsgNo,
                            hitIndex, count);
                    ChatRoomGiftDao.saveChatRoomGift(mView.getContext(), paramMap, count1 ? (count + "") : "", GsonUtil.toJson(receiverList), msgIdentifier);

                    // Every mergeCount-th hit uploads the last mergeCount hits. For example,
                    // hitIndex 10 with mergeCount 5 reports hits 6 to 10. mergeCount cannot be 0
                    // here because that case took the direct-send branch above.
                    if (0 == NumberUtils.getInteger(hitIndex) % mergeCount) {
                        reportComboGifts(bannerMsgNo, NumberUtils.getInteger(hitIndex) - (mergeCount - 1), NumberUtils.getInteger(hitIndex));
                    }

                }
            }

        }
    }

    /**
     * Posts one gift to the server. Known error codes show a toast and reload the balance. Any
     * other code is taken as success and becomes a confirmed gift message carrying loveValue. A
     * null response does nothing further.
     */
    public void sendGiftRequest(final String roomId, HashMap<String, Object> paramMap, final int loveValue) {
        final RequestBody objectJsonBody = ApiManager.toObjectJsonBody(paramMap);
        HttpHelper.executeExtra(mView,
                ApiManager.getSignedService().sendChatRoomGift(objectJsonBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        ChatRoomGiftSendBean sendBean = (ChatRoomGiftSendBean) response;
                        handleSendResponse(sendBean);
                    }

                    @Override
                    public void onFailure(final ApiException ex, final String tip, String errorMessage) {
                        ToastUtils.show(errorMessage);
                        // Reloads the balance because the view already deducted the cost before
                        // this request was made.
                        loadBalance();
                    }

                    public void handleSendResponse(ChatRoomGiftSendBean sendBean) {
                        if (null == sendBean) return;
                        // The error codes 100–103, 201–203 and 2401 each show a toast and then
                        // fall through to loadBalance. A null sendBean returned just above without
                        // reloading.
                        if (sendBean.resultCode == 100) {
                            ToastUtils.show("发生运行时异常");
                        } else if (sendBean.resultCode == 101) {
                            ToastUtils.show("请求频繁请稍后重试");
                        } else if (sendBean.resultCode == 102) {
                            ToastUtils.show("数据异常（参数配置异常）");
                        } else if (sendBean.resultCode == 103) {
                            ToastUtils.show("参数错误");
                        } else if (sendBean.resultCode == 201) {
                            ToastUtils.show("红包已领完，不能领取");
                        } else if (sendBean.resultCode == 202) {
                            ToastUtils.show("账户不存在");
                        } else if (sendBean.resultCode == 203) {
                            ToastUtils.show("扣款失败");
                        } else if (sendBean.resultCode == 2401) {
                            ToastUtils.show(sendBean.resultMsg);
                        } else {
                            ChatRoomMessageGiftBean gift = new ChatRoomMessageGiftBean();
                            // Server-confirmed gifts use type 308. The locally dispatched messages
                            // in dispatchGiftMessage use 309.
                            gift.setType(308);
                            gift.setTargetId(roomId);
                            gift.setPmdMsgVO(sendBean.pmdMsgVO);
                            gift.setBannerMsgVO(sendBean.bannerMsgVO);
                            gift.setGiftMsgVO(sendBean.giftMsgVO);
                            gift.receiverList = sendBean.receiverList;
                            gift.hitHeadFlag = sendBean.hitHeadFlag;
                            gift.allMacFlag = sendBean.allMacFlag;

                            // Requires the server to return a non-null giftMsgVO. The animation is
                            // always turned on for confirmed gifts.
                            gift.getGiftMsgVO().animateFlag = 1;
                            gift.loveValue = loveValue;
                            // The combo header fields are copied from the response only when the
                            // server sets hitHeadFlag to 1. sendUid is the current user, not a
                            // server value.
                            if (gift.hitHeadFlag == 1) {
                                gift.hitFlag = sendBean.hitFlag;
                                gift.hitIndex = sendBean.hitIndex;
                                gift.staticIcon = sendBean.staticIcon;
                                gift.dynamicIcon = sendBean.dynamicIcon;
                                gift.hitHeadKeepTime = sendBean.hitHeadKeepTime;
                                gift.hitHeadFlag = sendBean.hitHeadFlag;
                                gift.hitMsgNo = sendBean.hitMsgNo;
                                gift.sendUid = LoginSession.getUid();
                                gift.totalAmounts = sendBean.totalAmounts;
                            }
                            mView.notifyGiftSend(gift);
                            mView.onGiftSendResult(sendBean);
                            // After a success, only resultCode 204 goes on to reload the balance.
                            // Any other success code returns here.
                            if (sendBean.resultCode != 204) return;
                        }
                        loadBalance();
                    }
                });
    }

    /**
     * Uploads stored combo hits for one banner. A start of -1 takes every stored hit for
     * bannerMsgNo. Otherwise it takes hits start to end. After a successful upload, or a failure
     * whose tip is "0", the same range is deleted from ChatRoomGiftDao.
     */
    public void reportComboGifts(String bannerMsgNo, int start, final int end) {
        List<Map<String, Object>> gifts = null;
        if (-1 == start) {
            gifts = ChatRoomGiftDao.getGiftsByBanner(mView.getContext(), bannerMsgNo);
        } else {
            gifts = ChatRoomGiftDao.getGifts(mView.getContext(), bannerMsgNo, start, end);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("paramList", gifts);

        params.put("sendUser", GiftUploader.buildSendUserParams());

        // The log loop runs before the empty check and reads uniqueFlag from every row, so each
        // stored row needs that key.
        for (Map map : gifts) {
            Log.e("321ewq", "CC***" + map.get("uniqueFlag").toString());
        }
        Log.e("321ewq", "CC*********************************************");

        // An empty batch sends no request and deletes nothing.
        if (gifts.size() == 0) return;

        final RequestBody objectJsonBody = ApiManager.toObjectJsonBody(params);
        HttpHelper.executeExtra(mView,
                ApiManager.getSignedService().uploadComboGifts(objectJsonBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        String result = (String) response;
                        handleReportSuccess(result);
                    }

                    @Override
                    public void onFailure(final ApiException ex, final String tip, String errorMessage) {
                        // A failure whose tip is "0" is handled as a success, so those rows are
                        // deleted as well. Any other failure keeps them stored.
                        if (TextUtils.equals(tip, "0")) {
                            handleReportSuccess(null);
                        }
                    }

                    // Deletes exactly the range that was read, using the start and end captured
                    // from the outer call. Deletion goes through the application context rather
                    // than the view's context.
                    public void handleReportSuccess(String val) {
                        Logger.log("ewq", "上报成功********************");
                        if (-1 == start) {
                            ChatRoomGiftDao.deleteGiftsByBanner(GetApplication.getApplication(), bannerMsgNo);
                        } else {
                            ChatRoomGiftDao.deleteGifts(GetApplication.getApplication(), bannerMsgNo, start, end);
                        }
                    }
                }
        );
    }

    /**
     * Builds a local type-309 gift message from client-side data and passes it to
     * mView.notifyGiftSend without any network call. loveValue is per-unit value × count; for
     * example, 2 × 3 gives 6. hitMsgNo is whatever the caller passes, which is bannerMsgNo in
     * sendGift.
     */
    public void dispatchGiftMessage(String msgIdentifier, boolean allMicroSelected, List<ChatRoomReceiverBean> list, GiftListBean props, String roomId,
                                    MessageGiftMarqueeBean marqueeBean, MessageGiftBannerBean bannerBean, MessageGiftAnimationBean animationBean, String hitMsgNo, String hitIndex,
                                    int count) {

        ChatRoomMessageGiftBean giftMessage = new ChatRoomMessageGiftBean();
        giftMessage.setType(309);
        giftMessage.allMacFlag = allMicroSelected ? 1 : 0;
        giftMessage.setTargetId(roomId);
        // The marquee and banner parts are set under the same flag checks used when they were
        // built, so a null bean is never set for an enabled flag.
        if (1 == props.pmdFlag) giftMessage.setPmdMsgVO(marqueeBean);
        if (1 == props.bannerFlag) giftMessage.setBannerMsgVO(bannerBean);
        giftMessage.setGiftMsgVO(animationBean);
        giftMessage.receiverList = list;
        giftMessage.hitHeadFlag = props.hitHeadFlag;
        giftMessage.loveValue = props.loveValue * count;
        giftMessage.msgIdentifier = msgIdentifier;
        // The combo header fields come from the gift's own settings and the given hitIndex, which
        // is parsed to an int. They are filled only when the gift's hitHeadFlag is 1.
        if (giftMessage.hitHeadFlag == 1) {
            giftMessage.hitFlag = props.hitFlag;
            giftMessage.hitIndex = NumberUtils.getInteger(hitIndex);
            giftMessage.staticIcon = props.staticIcon;
            giftMessage.dynamicIcon = props.dynamicIcon;
            giftMessage.hitHeadKeepTime = props.hitHeadKeepTime;
            giftMessage.hitHeadFlag = props.hitHeadFlag;
            giftMessage.hitMsgNo = hitMsgNo;
            giftMessage.sendUid = LoginSession.getUid();
            giftMessage.totalAmounts = props.totalAmounts;
        }
        mView.notifyGiftSend(giftMessage);
    }


    //道具
    public void sendAssembleGift(LiveUserCardBean receiver, boolean isAllMicro, CRBean room, List<CRMicListBean> micList, GiftListBean prop, GiftAssembleListBean propDetail, String hitNum, String bannerMsgNo) {
        if (null == prop) return;
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("assembleNo", propDetail.assembleParamNo);
        paramMap.put("bannerMsgNo", bannerMsgNo);
        paramMap.put("customerId", LoginSession.getCustomerIdOrCode());
        paramMap.put("customerUid", LoginSession.getUid());
        paramMap.put("giftBaseNo", prop.giftBaseNo);
        paramMap.put("giftCategoryNo", prop.categoryNo);
        paramMap.put("hitFlag", prop.hitFlag + "");
        paramMap.put("hitIndex", hitNum);
        paramMap.put("roomId", room.roomId);
        paramMap.put("bizType", room.bizType);
        paramMap.put("roomType", "2");
        if (isAllMicro) paramMap.put("allMacFlag", "1");
        else paramMap.put("allMacFlag", "0");//1：全麦 0：非全麦

        //当前上麦人的list
        List<CRMicListBean> onMicList = new ArrayList<>();

        // Same on-mic matching as in sendGift: an entry is added once for each matching non-empty
        // customerId in the view's mic list.
        for (CRMicListBean bean : micList) {
            for (int i = 0; i < mView.getMicList().size(); i++) {
                if (!TextUtils.isEmpty(mView.getMicList().get(i).customerId)
                        && TextUtils.equals(mView.getMicList().get(i).customerId, bean.customerId)) {
                    onMicList.add(bean);
                }
            }
        }

        paramMap.put("sendHeadUrl", LoginSession.getHeadPortraitUrl());
        paramMap.put("sendNickName", LoginSession.getNickName());

        List<Map<String, String>> receiverList = new ArrayList<>();
        // The receiver is chosen exactly as in sendGift: everyone on mic, the sender alone, every
        // on-mic user, or a single off-mic receiver. Entries without a uid are dropped.
        if (null == receiver) {
            for (int i = 0; i < onMicList.size(); i++) {
                Map<String, String> receiverMap = new HashMap<>();
                receiverMap.put("receiveNickName", onMicList.get(i).nickName);
                receiverMap.put("receiveHeadUrl", onMicList.get(i).headPortraitUrl);
                receiverMap.put("receiveId", onMicList.get(i).customerId);
                receiverMap.put("receiveUid", onMicList.get(i).uid);
                if (!TextUtils.isEmpty(onMicList.get(i).uid)) receiverList.add(receiverMap);
            }
        } else {
            //是不是该麦上的人
            if (1 == receiver.isMic) {
                if (TextUtils.equals(receiver.customerId + "", LoginSession.getCustomerIdOrCode())) {
                    Map<String, String> receiverMap = new HashMap<>();
                    receiverMap.put("receiveNickName", receiver.nickName);
                    receiverMap.put("receiveHeadUrl", receiver.headPortraitUrl);
                    receiverMap.put("receiveId", receiver.customerId + "");
                    receiverMap.put("receiveUid", receiver.uid);
                    if (!TextUtils.isEmpty(receiver.uid)) receiverList.add(receiverMap);
                } else {
                    for (int i = 0; i < onMicList.size(); i++) {
                        Map<String, String> receiverMap = new HashMap<>();
                        receiverMap.put("receiveNickName", onMicList.get(i).nickName);
                        receiverMap.put("receiveHeadUrl", onMicList.get(i).headPortraitUrl);
                        receiverMap.put("receiveId", onMicList.get(i).customerId);
                        receiverMap.put("receiveUid", onMicList.get(i).uid);
                        if (!TextUtils.isEmpty(onMicList.get(i).uid))
                            receiverList.add(receiverMap);
                    }
                }
            } else {
                Map<String, String> receiverMap = new HashMap<>();
                receiverMap.put("receiveNickName", receiver.nickName);
                receiverMap.put("receiveHeadUrl", receiver.headPortraitUrl);
                receiverMap.put("receiveId", receiver.customerId + "");
                receiverMap.put("receiveUid", receiver.uid);
                if (!TextUtils.isEmpty(receiver.uid)) receiverList.add(receiverMap);
            }
        }

        // Nothing is sent when no receiver has a uid.
        if (receiverList.size() == 0) {
            ToastUtils.show("Ta还不能接受你的礼物，试试送给别人吧");
            return;
        }

        paramMap.put("receiverList", receiverList);
        final RequestBody objectJsonBody = ApiManager.toObjectJsonBody(paramMap);
        HttpHelper.executeExtra(mView,
                ApiManager.getSignedService().sendAssembleGift(objectJsonBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        ChatRoomGiftSendBean sendBean = (ChatRoomGiftSendBean) response;
                        handleAssembleResponse(sendBean);
                    }

                    @Override
                    public void onFailure(final ApiException ex, final String tip, String errorMessage) {
                        ToastUtils.show(errorMessage);
                    }

                    // Uses the same error-code toasts as sendGiftRequest, but never reloads the
                    // balance. Codes outside that set count as success and are passed to
                    // onPropSendResult together with hitNum.
                    public void handleAssembleResponse(ChatRoomGiftSendBean sendBean) {
                        if (null == sendBean) return;
                        if (sendBean.resultCode == 100) {
                            ToastUtils.show("发生运行时异常");
                        } else if (sendBean.resultCode == 101) {
                            ToastUtils.show("请求频繁请稍后重试");
                        } else if (sendBean.resultCode == 102) {
                            ToastUtils.show("数据异常（参数配置异常）");
                        } else if (sendBean.resultCode == 103) {
                            ToastUtils.show("参数错误");
                        } else if (sendBean.resultCode == 201) {
                            ToastUtils.show("红包已领完，不能领取");
                        } else if (sendBean.resultCode == 202) {
                            ToastUtils.show("账户不存在");
                        } else if (sendBean.resultCode == 203) {
                            ToastUtils.show("扣款失败");
                        } else {
                            // Uses the prop's per-unit love value, not multiplied by any count,
                            // since this path computes none.
                            sendBean.loveValue = prop.loveValue;
                            mView.onPropSendResult(sendBean, hitNum);
                        }
                    }
                });
    }
}
