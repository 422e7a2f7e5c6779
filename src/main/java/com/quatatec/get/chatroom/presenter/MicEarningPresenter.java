/*
 * Fetches one page of microphone earnings for a customer in a room and hands the outcome to the
 * attached view. getMicEaringsList serializes its four arguments into a JSON body and logs it. It
 * then sends the body through HttpHelper with a callback that routes success to
 * updateMicEaringsView and failure to updateErrorView.
 */
package com.quatatec.get.chatroom.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.contact.ChatRoomMicEarningsContract;
import com.quatatec.get.chatroom.model.ChatRoomMicEarningBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.Logger;
import app.chat.ApiManager;

public class MicEarningPresenter extends BasePresenter<ChatRoomMicEarningsContract.View> implements ChatRoomMicEarningsContract.presenter {
    @Override
    public void getMicEaringsList(String customerId, String roomId, int pageIndex, int pageSize) {
        // pageIndex and pageSize go into the body as given, with no range check, so a zero or
        // negative value is sent as is.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", customerId);
        jsonObject.put("roomId", roomId);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", pageSize);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        Logger.log(jsonObject.toJSONString());
        HttpHelper.executeExtra(mView, ApiManager.getChatRoomApi().getMicEarningsList(body), new ApiCallback<ChatRoomMicEarningBean>() {
            @Override
            public void onFailure(ApiException ex, String errorType, String errorMessage) {
                // The exception and message are dropped, so the view learns only that the request
                // failed.
                mView.updateErrorView();
            }

            @Override
            public void onSuccess(ChatRoomMicEarningBean data) {
                mView.updateMicEaringsView(data);
            }
        });
    }
}
