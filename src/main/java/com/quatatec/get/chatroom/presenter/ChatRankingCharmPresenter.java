/*
 * Requests a room's ranking list and shows it in the charm ranking fragment. getRankList builds a
 * fastjson object with the room id, the rank type under the key "type" and the business id under
 * "bizType", posts it as a UTF-8 JSON body through the signed service, and logs the body. A
 * successful reply is stored in mUserRankDTOCache and then drawn by the view; a failure calls
 * updateError.
 */
package com.quatatec.get.chatroom.presenter;

import app.chat.Logger;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.contact.ChatRankingCharmContract;
import com.quatatec.get.chatroom.fragment.ChatRankingCharmFragment;
import com.quatatec.get.chatroom.model.UserRankingDTO;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ApiManager;

public class ChatRankingCharmPresenter extends BasePresenter<ChatRankingCharmFragment> implements ChatRankingCharmContract.Presenter {

    /**
     * Holds the last ranking returned by a successful request; stays null until the first success.
     */
    private UserRankingDTO mUserRankDTOCache;

    @Override
    public void getRankList(String roomId, int rankType, int bizId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("roomId", roomId);
        jsonObject.put("type", rankType);
        jsonObject.put("bizType", bizId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toJSONString());
        Logger.log("body="+jsonObject.toJSONString());
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getRankList(body), new ApiCallback<UserRankingDTO>() {
            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
                mView.updateError();
            }

            @Override
            public void onSuccess(UserRankingDTO data) {
                mUserRankDTOCache=data;
                mView.updateRankView(data);
            }
        });
    }
}
