/*
 * Backs the user card shown in a live room. It loads the card, its noble wear info, the manage
 * level and the current medal, and performs the follow and mic-heart actions. Each request goes
 * through HttpHelper.executeExtra, most with a JSON body built with fastjson, and results go to
 * LiveUserCardContract.View methods; most failures toast the server message. requestUserCard
 * chains into loadNobleWearInfo, so showUserCard runs twice: first without the noble info, then
 * with it.
 */
package com.quatatec.get.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.model.MicHeartBean;
import com.quatatec.get.chatroom.model.NobleWearInfo;
import com.quatatec.get.live.contract.LiveUserCardContract;
import com.quatatec.get.live.model.CurrentMedalInfo;
import com.quatatec.get.live.model.FocusBean;
import com.quatatec.get.live.model.LiveUserCardBean;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ToastUtils;
import app.chat.FollowHelper;
import app.chat.ApiManager;

/**
 * 直播间用户卡片Presenter
 */
public class LiveUserCardPresenter extends BasePresenter<LiveUserCardContract.View> {

    /**
     * Requests the card for the viewed user; zhuboId is sent as roomId and i as loginManageLevel.
     * Once the view shows the card, the noble wear request for viewCustomerId starts.
     */
    public void requestUserCard(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String zhuboId, int i) {
        JSONObject object = new JSONObject();
        object.put("viewUid", viewUid);
        object.put("viewCustomerId", viewCustomerId);
        object.put("loginUid", loginUid);
        object.put("loginCustomerId", loginCustomerId);
        object.put("roomId", zhuboId);
        object.put("loginManageLevel", i);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toJSONString());
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getLiveUserCard(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onUserCardLoaded((LiveUserCardBean) result);
            }

            public void onUserCardLoaded(LiveUserCardBean cardBean) {
                mView.showUserCard(cardBean);
                loadNobleWearInfo(viewCustomerId, cardBean);
            }

            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Attaches the noble wear info to the card object already shown and shows it again. A null
     * cardBean drops the result. Failures are silent, so the first display stays as it is.
     */
    public void loadNobleWearInfo(String customerId, LiveUserCardBean cardBean) {
        HashMap<String, String> p = new HashMap<>();
        p.put("customerId", customerId);
        RequestBody requestBody = ApiManager.toStringJsonBody(p);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getNobleWearInfo(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onNobleWearLoaded((NobleWearInfo) result);
            }

            public void onNobleWearLoaded(NobleWearInfo wearInfo) {
                if (cardBean != null) {
                    cardBean.noblewearInfo = wearInfo;
                    mView.showUserCard(cardBean);
                }
            }

            @Override
            public void onFailure(ApiException apiException, String code, String message) {

            }
        });
    }

    /**
     * Follows a user and tells the view with id, even when the response is null. Only a non-null
     * response with needPush 1 also sends a user card for id through FollowHelper.
     */
    public void followUser(String customerId, String uid, String id) {
        HttpHelper.executeExtra(mView, ApiManager.getMainService().follow(customerId, uid, id), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onFollowResult((FocusBean) result);
            }

            public void onFollowResult(FocusBean focusBean) {
                mView.onFollowSuccess(id);
                if(focusBean != null && focusBean.getNeedPush() == 1){
                    FollowHelper.sendUserCard(mView,id);
                }
            }

            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Gets the login user's manage level toward chooseCustomerId in the room. The result is cast
     * to Integer and passed on as is, so a null result reaches showManageLevel as null.
     */
    public void fetchManageLevel(String roomId, String loginCustomerId, String chooseCustomerId) {
        JSONObject object = new JSONObject();
        object.put("roomId", roomId);
        object.put("loginCustomerId", loginCustomerId);
        object.put("chooseCustomerId", chooseCustomerId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toJSONString());
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getManageLevel(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onManageLevel((Integer) result);
            }

            public void onManageLevel(Integer result) {
                mView.showManageLevel(result);
            }

            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Sends a mic-heart action; the view gets back the same type together with the server's
     * timestamp.
     */
    public void sendMicHeart(String chatRoomId, String customerId, String otherId, int type) {
        JSONObject object = new JSONObject();
        object.put("roomId", chatRoomId);
        object.put("loginCustomerId", customerId);
        object.put("chooseCustomerId", otherId);
        object.put("type", type);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toJSONString());
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().sendMicHeart(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onMicHeart((MicHeartBean) result);
            }

            public void onMicHeart(MicHeartBean result) {
                mView.onMicHeartResult(type, result.timestamp);
            }

            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Loads the current medal into the view; both anchorCustomerId and customerId in the body
     * carry otherId.
     */
    public void loadCurrentMedal(String customerId, String otherId) {
        JSONObject object = new JSONObject();
        object.put("anchorCustomerId", otherId);
        object.put("customerId", otherId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toJSONString());
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getCurrentMedal(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onMedalLoaded((CurrentMedalInfo) result);
            }

            public void onMedalLoaded(CurrentMedalInfo result) {
                mView.showCurrentMedal(result);
            }

            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                ToastUtils.show(message);
            }
        });
    }
}
