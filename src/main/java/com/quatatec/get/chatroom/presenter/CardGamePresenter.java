/*
 * Sends card-flip emoji game requests for a room to the signed API service and hands the server's
 * answers back to the view. Each method packs its arguments into a map, turns it into a JSON body
 * with ApiManager.toObjectJsonBody, and runs the call through HttpHelper.executeExtra with the
 * view passed along. Only successful replies call the view: syncEmojiPlayProgress reports a
 * Boolean, and drawReversalEmoji reports a map of string keys to integers.
 */
package com.quatatec.get.chatroom.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.contact.CardGameContract;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import app.chat.ApiManager;

/**
 * Description: 翻牌游戏流程同步
 */
public class CardGamePresenter extends BasePresenter<CardGameContract.View> implements CardGameContract.Presenter {


    public CardGamePresenter(CardGameContract.View view) {
    }

    @Override
    public void syncEmojiPlayProgress(int id, String roomId, int emojiId, String customerId, int actStatus) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);//活动id
        params.put("roomId", roomId);//房间号
        params.put("emojiId", emojiId);//表情id
        params.put("customerId", customerId);
        params.put("actStatus", actStatus);//活动状态
        RequestBody body = ApiManager.toObjectJsonBody(params);
        // The request carries the activity id, room id, emoji id, customer id and activity status;
        // the callback keeps actStatus from the enclosing call.
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().syncEmojiPlayProgress(body), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The caller's actStatus is passed back next to the server's Boolean, so the view
                // can tell which state change this reply belongs to.
                mView.syncEmojiPlayProgressSuccess(result, actStatus);
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
            }
        });
    }

    @Override
    public void drawReversalEmoji(int id, String roomId, int emojiId, String customerId, int[] sheets) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);//活动id
        params.put("roomId", roomId);//房间号
        params.put("emojiId", emojiId);//表情id
        params.put("customerId", customerId);
        // sheets goes in as an int array, so the map holds Object values and the object-form body
        // helper is used.
        params.put("sheets", sheets);
        RequestBody body = ApiManager.toObjectJsonBody(params);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().drawReversalEmoji(body), new ApiCallback<Map<String, Integer>>() {
            @Override
            public void onSuccess(Map<String, Integer> result) {
                // The map is handed to the view exactly as received.
                mView.drawReversalEmojiSuccess(result);
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
            }
        });
    }


}
