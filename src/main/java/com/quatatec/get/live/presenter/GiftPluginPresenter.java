/*
 * Drives the gift panel of a live room. It loads the viewer's balance, the gift categories and the
 * room props, sends single, combo and batch gifts, and pushes each result back to the view. Every
 * request goes through HttpHelper.executeExtra with an anonymous ApiCallback whose success path
 * casts the result and forwards it to a view method. Combo sends share the mergeCount field, which
 * loadLocalGiftList overwrites with the server's value. The first hit goes to the server; later
 * hit-gift taps are shown locally at once, stored through GiftRecordStore and uploaded in batches
 * by reportGiftParams, which deletes the uploaded records in its success path.
 */
package com.quatatec.get.live.presenter;

import app.chat.Logger;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.app.GetApplication;
import com.quatatec.get.live.fragment.AudienceFragment;
import com.quatatec.get.live.fragment.GiftPluginFragment;
import com.quatatec.get.live.liveim.messagebean.MessageGiftAnimationBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBannerBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftMarqueeBean;
import com.quatatec.get.live.model.GiftAssembleListBean;
import com.quatatec.get.live.model.GiftListBean;
import com.quatatec.get.live.model.GiftLocalList;
import com.quatatec.get.live.model.GiftSendBean;
import com.quatatec.get.live.model.MyBalanceBean;
import com.quatatec.get.live.model.PropDetailBean;
import com.quatatec.get.live.model.SelectSendUserGiftBean;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import app.chat.ToastUtils;
import app.chat.PromptDialog;
import app.chat.UserSession;
import app.chat.PlayerManager;
import app.chat.GiftHelper;
import app.chat.GiftUploader;
import app.chat.LoginSession;
import app.chat.GiftRecordStore;
import app.chat.ApiManager;

/**
 * 礼物插件P层
 */
public class GiftPluginPresenter extends BasePresenter<GiftPluginFragment> {
    /**
     * Lets showRechargeDialog see whether its previous dialog is still on screen, so a second one
     * is not opened on top of it.
     */
    PromptDialog balanceDialog;
    /**
     * Combo batch size: when the hit index is a multiple of mergeCount, sendGift reports the last
     * mergeCount hits. It starts at 5 and is replaced by the server value once loadLocalGiftList
     * succeeds. A value of 0 sends every hit straight to the server, and that branch also keeps
     * the modulo in sendGift from dividing by zero.
     */
    int mergeCount = 5;

    /**
     * Requests the logged-in customer's balance and hands it to the view; a failure only shows the
     * server message as a toast.
     */
    public void fetchBalance() {
        //获取用户余额
        HttpHelper.executeExtra(mView, ApiManager.getAlipayService().getMyBalance(LoginSession.getCustomerIdOrCode()), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onBalanceLoaded((MyBalanceBean) result);
            }

            public void onBalanceLoaded(MyBalanceBean balanceBean) {
                mView.updateBalance(balanceBean);
            }

            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Requests the gift categories for the receiver's room. A null receiver is allowed: room and
     * anchor fields are then sent as empty strings, while the viewer's own ids come from
     * LoginSession. queryingIcon is hidden on both success and failure, so the loading indicator
     * does not stay up.
     */
    public void loadLocalGiftList(SelectSendUserGiftBean receiver, ImageView queryingIcon) {
        String roomId = "";
        String anchorCustomerId = "";
        String anchorUid = "";
        String liveTypeId = "";
        if (receiver != null) {
            roomId = receiver.roomId;
            liveTypeId = receiver.liveTypeId + "";
            anchorCustomerId = receiver.anchorCustomerId + "";
            anchorUid = receiver.anchorUid;
        }
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        p.put("anchorId", anchorCustomerId);// 主播CustomerId
        p.put("uId", anchorUid);// 主播uid
        p.put("liveTypeId", liveTypeId);
        p.put("customerUid", LoginSession.getUid());//登录者uid
        p.put("customerId", LoginSession.getCustomerIdOrCode());//登录者id
        p.put("roomType", "1");
        RequestBody requestBody = ApiManager.toStringJsonBody(p);

        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getGiftCategories(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onLocalListLoaded((GiftLocalList) result);
            }

            public void onLocalListLoaded(GiftLocalList localList) {
                queryingIcon.setVisibility(View.GONE);
                // A null list leaves mergeCount and the shown categories as they were.
                if (localList == null) {
                    return;
                }
                // From here on, sendGift batches combo reports by this server-supplied size.
                mergeCount = localList.mergeCount;
                mView.showGiftCategories(localList.categoryList);
            }

            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                queryingIcon.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the user to recharge when the balance is too low. It returns early while the last
     * dialog is showing, so repeated taps do not stack dialogs. The positive button closes the
     * dialog and asks the view to open recharge; the negative button only closes it.
     */
    public void showRechargeDialog(final Context ctx) {
        if (balanceDialog != null && balanceDialog.isShowing()) {
            return;
        }
        balanceDialog = PromptDialog.builder(ctx)
            .setTitle("", com.common.im.R.color.color_262626, R.dimen.dimen_18sp)
            .setCancelable(true)
            .setMessage("您的音符余额不足,马上去充值?", com.common.im.R.color.color_262626, R.dimen.dimen_16sp)
            .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_30dp, R.dimen.dimen_30dp, R.dimen.dimen_16dp)
            .setGravity(Gravity.CENTER)
            .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, com.common.im.R.color.white)
            .setPositiveButton("充值", (dialog, which) -> onRechargeClick(dialog, which))
            .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
            .setNegativeButton("取消", (dialog, which) -> onCancelClick(dialog, which))
            .build();
        balanceDialog.show();
    }

    private void onRechargeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        mView.openRecharge();
    }

    /**
     * Static because it needs no presenter state.
     */
    private static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Handles one tap on a gift. It builds the same parameter map as sendGiftToServer, plus up to
     * three IM messages: a marquee when pmdFlag is 1, a banner when bannerFlag is 1, and always an
     * animation. The first hit (combo "1"), or any hit when mergeCount is 0, is charged through
     * the server; when offline it is dropped with a toast. Later hits lower the shown balance at
     * once. Only hit gifts (hitFlag 1) then go on to the local message and record path; other
     * gifts stop after the balance drop.
     */
    public void sendGift(SelectSendUserGiftBean receiver, GiftListBean giftInfo, GiftAssembleListBean assembleInfo, String combo, String parentMsgNo, double totalPrice, int singlePrice, String token) {
        String roomId = "";
        String anchorCustomerId = "";
        String anchorUid = "";
        String liveDetailId = "";
        String nickName = "";
        String headPortraitUrl = "";
        if (receiver != null) {
            roomId = receiver.roomId;
            anchorCustomerId = receiver.anchorCustomerId + "";
            anchorUid = receiver.anchorUid;
            liveDetailId = receiver.liveDetailId;
            nickName = receiver.nickName;
            headPortraitUrl = receiver.headPortraitUrl;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);//房间Id
        map.put("customerId", LoginSession.getCustomerIdOrCode());//赠送用户customerId
        map.put("uid", LoginSession.getUid());//赠送用户uid
        map.put("anchorId", anchorCustomerId);//主播customerId
        map.put("anchorUid", anchorUid);//主播uid
        map.put("giftCategoryNo", giftInfo.categoryNo);//礼物种类Id
        map.put("giftBaseNo", giftInfo.giftBaseNo);//礼物基础Id
        map.put("assembleNo", assembleInfo.assembleParamNo);//组合礼物uuid
        map.put("hitFlag", giftInfo.hitFlag + "");//是否是hit礼物（0：否；1：是）
        map.put("hitIndex", combo);// 连击次数（当前第几击）
        map.put("bannerMsgNo", parentMsgNo);// banner消息的唯一号（uuid）
        map.put("liveDetailId", liveDetailId);// 接收者直播详情id
        map.put("sendHeadUrl", LoginSession.getHeadPortraitUrl());// 发送人头像url
        map.put("sendNickName", LoginSession.getNickName());// 发送人昵称

        map.put("receiveNickName", nickName);
        map.put("receiveHeadUrl", headPortraitUrl);

        // The marquee and banner built here go to sendGiftMessage, which attaches them only under
        // the same flags.
        MessageGiftMarqueeBean pmd = null;
        if (giftInfo.pmdFlag == 1) {
            pmd = GiftHelper.buildMarqueeMessage(roomId, giftInfo, singlePrice, 1, LoginSession.getNickName(), LoginSession.getHeadPortraitUrl(), nickName, headPortraitUrl);
        }
        MessageGiftBannerBean pmdBanner = null;
        if (giftInfo.bannerFlag == 1) {
            pmdBanner = GiftHelper.buildBannerMessage(roomId, giftInfo, NumberUtils.getInteger(combo), singlePrice, parentMsgNo, LoginSession.getNickName(), LoginSession.getHeadPortraitUrl(), nickName, headPortraitUrl);
        }
        MessageGiftAnimationBean gift = GiftHelper.buildAnimationMessage(roomId, giftInfo, singlePrice, LoginSession.getNickName(), nickName);

        // combo is the hit index as text; TextUtils.equals also accepts null here.
        if (TextUtils.equals(combo, "1") || mergeCount == 0) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show("网络异常，请稍后再试");
                return;
            }
            sendGiftToServer(receiver, giftInfo, assembleInfo, combo, parentMsgNo);
            // The shown balance is lowered as soon as the request is started, without waiting for
            // the server's answer.
            mView.consumeBalance(totalPrice);
        } else {
            mView.consumeBalance(totalPrice);
            if (giftInfo.hitFlag == 1) {
              if(!NetworkUtils.isConnected()){//手机网络断了
                  // Offline path. The first offline time is kept in roomEnterTime, where 0 means
                  // not yet set. The record is appended to AudienceFragment.recentRoomInfos and
                  // saved under token. The gift message is still handed to the view, so the sender
                  // sees the gift.
                  AudienceFragment.roomEnterTime = AudienceFragment.roomEnterTime == 0 ? System.currentTimeMillis() : AudienceFragment.roomEnterTime;
                  // The unit price is stored with the record only when assembleNum contains the
                  // letter A in either case; otherwise an empty string is stored.
                  AudienceFragment.recentRoomInfos.add(GiftRecordStore.buildRecord(map, assembleInfo.assembleNum.contains("A")  || assembleInfo.assembleNum.contains("a") ? "" + singlePrice : ""));
                  GiftRecordStore.save(mView.getContext(), token);
                  sendGiftMessage(token, anchorUid, giftInfo, roomId, pmd, pmdBanner, gift);
              }else {//手机网络是通的
                  // Online path: the view gets the message first, then the record is saved locally
                  // for the next batch report.
                  sendGiftMessage(token, anchorUid, giftInfo, roomId, pmd, pmdBanner, gift);
                  GiftRecordStore.saveRecord(mView.getContext(), map, assembleInfo.assembleNum.contains("A") || assembleInfo.assembleNum.contains("a") ? "" + singlePrice : "", token);
                  //每满mergeCount次连击上报一次
                  if (NumberUtils.getInteger(combo) % mergeCount == 0) {
                      // With mergeCount 5, hit 10 gives 10 % 5 == 0, so hits 6 to 10 are reported
                      // (10 - (5 - 1) = 6). Hits that do not complete a batch are not reported
                      // here.
                      reportGiftParams(parentMsgNo, NumberUtils.getInteger(combo) - (mergeCount - 1), NumberUtils.getInteger(combo));
                  }
              }
            }
        }
    }

    /**
     * Posts one gift send to the server. It builds the same map as sendGift, with empty receiver
     * fields when receiver is null. Codes 100–103 and 201–203 each show a fixed toast, 2401 shows
     * the server's resultMsg, and any other code is passed to the view. A failure with code "0" is
     * routed to the null-result branch and so does nothing; other failures toast the message.
     */
    public void sendGiftToServer(SelectSendUserGiftBean receiver, GiftListBean giftInfo, GiftAssembleListBean assembleInfo, String combo, String parentMsgNo) {
        String roomId = "";
        String anchorCustomerId = "";
        String anchorUid = "";
        String liveDetailId = "";
        String nickName = "";
        String headPortraitUrl = "";
        if (receiver != null) {
            roomId = receiver.roomId;
            anchorCustomerId = receiver.anchorCustomerId + "";
            anchorUid = receiver.anchorUid;
            liveDetailId = receiver.liveDetailId;
            nickName = receiver.nickName;
            headPortraitUrl = receiver.headPortraitUrl;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);//房间Id
        map.put("customerId", LoginSession.getCustomerIdOrCode());//赠送用户customerId
        map.put("uid", LoginSession.getUid());//赠送用户uid
        map.put("anchorId", anchorCustomerId);//主播customerId
        map.put("anchorUid", anchorUid);//主播uid
        map.put("giftCategoryNo", giftInfo.categoryNo);//礼物种类Id
        map.put("giftBaseNo", giftInfo.giftBaseNo);//礼物基础Id
        map.put("assembleNo", assembleInfo.assembleParamNo);//组合礼物uuid
        map.put("hitFlag", giftInfo.hitFlag + "");//是否是hit礼物（0：否；1：是）
        map.put("hitIndex", combo);// 连击次数（当前第几击）
        map.put("bannerMsgNo", parentMsgNo);// banner消息的唯一号（uuid）
        map.put("liveDetailId", liveDetailId);// 接收者直播详情id
        map.put("sendHeadUrl", LoginSession.getHeadPortraitUrl());// 发送人头像url
        map.put("sendNickName", LoginSession.getNickName());// 发送人昵称

        map.put("receiveNickName", nickName);
        map.put("receiveHeadUrl", headPortraitUrl);
        RequestBody requestBody = ApiManager.toStringJsonBody(map);

        HttpHelper.executeExtra(mView, ApiManager.getSignedService().sendGift(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onSendResult((GiftSendBean) result);
            }

            public void onSendResult(GiftSendBean resultBean) {
                if (resultBean == null) {
                    return;
                }
                if (resultBean.resultCode == 100) {
                    ToastUtils.show("发生运行时异常");
                } else if (resultBean.resultCode == 101) {
                    ToastUtils.show("请求频繁请稍后重试");
                } else if (resultBean.resultCode == 102) {
                    ToastUtils.show("数据异常（参数配置异常）");
                } else if (resultBean.resultCode == 103) {
                    ToastUtils.show("参数错误");
                } else if (resultBean.resultCode == 201) {
                    ToastUtils.show("红包已领完，不能领取");
                } else if (resultBean.resultCode == 202) {
                    ToastUtils.show("账户不存在");
                } else if (resultBean.resultCode == 203) {
                    ToastUtils.show("扣款失败");
                } else if (resultBean.resultCode == 2401) {
                    ToastUtils.show(resultBean.resultMsg);
                } else {
                    mView.handleSendResult(resultBean);
                }
            }

            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                if (TextUtils.equals(code, "0")) {
                    onSendResult(null);
                } else {
                    ToastUtils.show(message);
                }
            }
        });
    }

    /**
     * Uploads the stored combo records for one banner message id. A start of -1 selects every
     * record for that id; otherwise the start..end range is read. Nothing is sent when no record
     * matches. On success the player for UserSession.roomId is refreshed and the same records are
     * deleted through the application context. A failure with code "0" is handled like success;
     * any other failure leaves the records in place.
     */
    public void reportGiftParams(String parentMsgNo, int start, int end) {
        List<Map<String, Object>> eventParams;
        if(start == -1){
            eventParams = GiftRecordStore.queryAllRecords(mView.getContext(),parentMsgNo);
        }else{
            eventParams = GiftRecordStore.queryRecords(mView.getContext(), parentMsgNo, start, end);
        }
        HashMap<String, Object> p = new HashMap<>();
        p.put("paramList", eventParams);
        p.put("sendUser", GiftUploader.buildSendUserParams());
        if (eventParams.size() == 0) {//没有数据不上报
            return;
        }
        RequestBody requestBody = ApiManager.toObjectJsonBody(p);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().reportGiftParams(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onReportResult((String) result);
            }

            public void onReportResult(String resultBean) {
                Logger.log("ewq", "上报成功********************");
                PlayerManager.getInstance().refresh(UserSession.roomId);
                // start and end are captured by the callback, so the deletion covers exactly the
                // range that was queried.
                if(start == -1){
                    GiftRecordStore.deleteAllRecords(GetApplication.getApplication(),parentMsgNo);
                }else{
                    GiftRecordStore.deleteRecords(GetApplication.getApplication(), parentMsgNo, start, end);
                }
            }

            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                if (TextUtils.equals(code, "0")) {
                    onReportResult(null);
                }
            }
        });
    }

    /**
     * Packs the prebuilt messages into a GiftSendBean and gives it to the view without any server
     * call. The marquee and banner are attached only when their flags are 1 and the animation
     * always; the receiver uid and the token go with it.
     */
    public void sendGiftMessage(String token, String anchorUid, GiftListBean giftInfo, String roomId, MessageGiftMarqueeBean pmd, MessageGiftBannerBean pmdBanner, MessageGiftAnimationBean gift) {
        final GiftSendBean giftSendBean = new GiftSendBean();
        if (giftInfo.pmdFlag == 1) {
            giftSendBean.pmdMsgVO = pmd;
        }
        if (giftInfo.bannerFlag == 1) {
            giftSendBean.bannerMsgVO = pmdBanner;
        }
        giftSendBean.giftMsgVO = gift;
        giftSendBean.receiveUserUid = anchorUid;
        giftSendBean.msgIdentifier = token;
        mView.notifyGiftSent(giftSendBean, 212);
    }

    /**
     * Sends a gift through the batch endpoint, with a receiver list built from the single
     * receiver. It returns early when giftInfo is null. Result handling matches sendGiftToServer
     * except that there is no 2401 case, so that code reaches handlePropSendResult together with
     * combo.
     */
    public void sendBatchGift(SelectSendUserGiftBean receiver, String roomId, GiftListBean giftInfo, GiftAssembleListBean assembleInfo, String combo, String parentMsgNo) {
        HashMap<String, Object> params = new HashMap<>();
        if(giftInfo == null){
            return;
        }
        params.put("assembleNo", assembleInfo.assembleParamNo);//组合礼物uuid
        params.put("bannerMsgNo", parentMsgNo);// banner消息的唯一号（uuid）
        params.put("liveDetailId", receiver.liveDetailId);
        params.put("customerId", LoginSession.getCustomerIdOrCode());//赠送用户customerId
        params.put("customerUid", LoginSession.getUid());//赠送用户uid
        params.put("giftBaseNo", giftInfo.giftBaseNo);//礼物基础Id
        params.put("giftCategoryNo", giftInfo.categoryNo);//礼物种类Id
        params.put("hitFlag", giftInfo.hitFlag + "");//是否是hit礼物（0：否；1：是）
        params.put("hitIndex", combo);// 连击次数（当前第几击）
        params.put("roomId", roomId);//房间Id
        params.put("roomType", "1");//房间类型
        params.put("allMacFlag", "0");//是否全麦标识位
        params.put("sendHeadUrl", LoginSession.getHeadPortraitUrl());// 发送人头像url
        params.put("sendNickName", LoginSession.getNickName());// 发送人昵称
        // receiverList holds exactly one entry, taken from receiver.
        List<Map<String, String>> paramList = new ArrayList<>();

        Map<String, String> map = new HashMap<>();
        map.put("receiveNickName", receiver.nickName);
        map.put("receiveHeadUrl", receiver.headPortraitUrl);
        map.put("receiveId", receiver.anchorCustomerId + "");
        map.put("receiveUid", receiver.anchorUid);
        paramList.add(map);
        params.put("receiverList", paramList);
        RequestBody requestBody = ApiManager.toObjectJsonBody(params);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().sendBatchGift(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onBatchSent((GiftSendBean) result);
            }

            public void onBatchSent(GiftSendBean resultBean) {
                if (resultBean == null) {
                    return;
                }
                if (resultBean.resultCode == 100) {
                    ToastUtils.show("发生运行时异常");
                } else if (resultBean.resultCode == 101) {
                    ToastUtils.show("请求频繁请稍后重试");
                } else if (resultBean.resultCode == 102) {
                    ToastUtils.show("数据异常（参数配置异常）");
                } else if (resultBean.resultCode == 103) {
                    ToastUtils.show("参数错误");
                } else if (resultBean.resultCode == 201) {
                    ToastUtils.show("红包已领完，不能领取");
                } else if (resultBean.resultCode == 202) {
                    ToastUtils.show("账户不存在");
                } else if (resultBean.resultCode == 203) {
                    ToastUtils.show("扣款失败");
                } else {
                    mView.handlePropSendResult(resultBean, combo);

                }
            }

            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                if (TextUtils.equals(code, "0")) {
                    onBatchSent(null);
                } else {
                    ToastUtils.show(message);
                }
            }
        });
    }

    /**
     * Loads the room's gift list into the view. Unlike the other loaders, it reads the viewer ids
     * from LoginSession.getCurrentUser(). The cast to List<GiftListBean> is unchecked.
     */
    public void loadRoomGiftList(String roomId) {
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);//房间id
        p.put("customerUid", LoginSession.getCurrentUser().uid);//登录者uid
        p.put("customerId", LoginSession.getCurrentUser().customerId);//登录者id
        RequestBody requestBody = ApiManager.toStringJsonBody(p);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getRoomGiftList(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onRoomGiftsLoaded((List<GiftListBean>)data);


            }
            public void onRoomGiftsLoaded(List<GiftListBean> data) {
                mView.showProps(data);
            }
            @Override
            public void onFailure(ApiException e, String errorCode, String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    /**
     * Loads one prop's detail into the view; failures show nothing.
     */
    public void loadPropDetail(String roomId, String giftBaseNo ,String sourcePrice) {
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);//房间id
        p.put("giftBaseNo", giftBaseNo);//礼物id
        p.put("customerId", LoginSession.getCurrentUser().customerId);//登录者id
        RequestBody requestBody = ApiManager.toStringJsonBody(p);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getPropDetail(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {

                onPropDetailLoaded((PropDetailBean) data);
            }

            public void onPropDetailLoaded(PropDetailBean data) {
                mView.showPropDetail(data);
            }
            @Override
            public void onFailure(ApiException e, String errorCode, String errorMsg) {

            }
        });
    }
}
