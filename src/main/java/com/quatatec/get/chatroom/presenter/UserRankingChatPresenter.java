/*
 * Loads a ranking for the fragment view and chooses between a per-user ranking and a per-room
 * ranking by whether a room id is given. getRank builds the JSON body and picks the endpoint using
 * the same emptiness test, then posts the body through HttpHelper. The result goes to
 * updateRankView, or a failure is reported with updateError.
 */
package com.quatatec.get.chatroom.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.contact.UserRankingChatContract;
import com.quatatec.get.chatroom.fragment.UserRankingChatFragment;
import com.quatatec.get.chatroom.model.UserRankingDTO;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.Logger;
import app.chat.ApiManager;

public class UserRankingChatPresenter extends BasePresenter<UserRankingChatFragment> implements UserRankingChatContract.Presenter {


    /**
     * Holds the last response from the user-rank endpoint; room-rank responses do not replace it.
     */
    private UserRankingDTO mUserRankDTOCache;

    @Override
    public void getRank(String roomId, String customerId, int rankType, int rankBizType) {
        JSONObject jsonObject = new JSONObject();
        // TextUtils.isEmpty treats null and "" alike. With roomId null, customerId "c1", rankType
        // 1 and rankBizType 2, the body is {"customerId":"c1","rankType":1,"rankBizType":2}. With
        // roomId "r9" and the same ints, the body is {"roomId":"r9","type":2}, and rankType is not
        // sent.
        if (TextUtils.isEmpty(roomId)) {
            jsonObject.put("customerId", customerId);
            jsonObject.put("rankType", rankType);
            jsonObject.put("rankBizType", rankBizType);
        } else {
            jsonObject.put("roomId", roomId);
            jsonObject.put("type", rankBizType);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        Logger.log("body=" + jsonObject.toJSONString());
        // This repeats the test above so the body shape and the endpoint always match: user fields
        // go to getUserRank and room fields go to getRoomRank.
        if (TextUtils.isEmpty(roomId)) {
            HttpHelper.executeExtra(mView, ApiManager.getChatRoomApi().getUserRank(body), new ApiCallback<UserRankingDTO>() {
                @Override
                public void onFailure(ApiException ex, String errorType, String errorMessage) {
                    mView.updateError();
                }

                @Override
                public void onSuccess(UserRankingDTO data) {
                    mUserRankDTOCache = data;
                    mView.updateRankView(data);
                }
            });
        } else {
            HttpHelper.executeExtra(mView, ApiManager.getChatRoomApi().getRoomRank(body), new ApiCallback<UserRankingDTO>() {
                @Override
                public void onSuccess(UserRankingDTO data) {
                    mView.updateRankView(data);
                }

                @Override
                public void onFailure(ApiException ex, String errorType, String errorMessage) {
                    mView.updateError();
                }
            });
        }
    }
}
