/*
 * Lists and changes a room's work-out users for the work-out list fragment. getUserWorkOutList
 * fetches one page and passes it to updateUserList; toUserWorkOut posts an action on one customer
 * with a type and a minute count, then calls updateWorkOutSuccessful. Both build a fastjson body
 * carrying the logged-in customer id and room id, log it, and send it as UTF-8 JSON through the
 * signed service. On failure the server's message is shown as a toast.
 */
package com.quatatec.get.chatroom.presenter;

import app.chat.Logger;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.contact.ChatRoomWorkOutListContract;
import com.quatatec.get.chatroom.fragment.ChatRoomWorkOutListFragment;
import com.quatatec.get.live.model.UserCardInfoBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ToastUtils;
import app.chat.ApiManager;

public class ChatRoomWorkOutPresenter extends BasePresenter<ChatRoomWorkOutListFragment> implements ChatRoomWorkOutListContract.Presenter {

    @Override
    public void getUserWorkOutList(String loginCustomerId, String roomId, int pageIndex, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("loginCustomerId", loginCustomerId);
        jsonObject.put("roomId", roomId);
        jsonObject.put("pageIndex", pageIndex);
        // Paging values are sent as given, with no range check here; the server decides what each
        // page holds.
        jsonObject.put("pageSize", pageSize);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toJSONString());
        Logger.log(jsonObject.toJSONString());
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getWorkOutUserList(body), new ApiCallback<List<UserCardInfoBean>>() {
            @Override
            public void onSuccess(List<UserCardInfoBean> result) {
                // The page is handed to the view exactly as received.
                mView.updateUserList(result);
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void toUserWorkOut(String loginCustomerId, String customerId, String type, String roomId, int minute) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("loginCustomerId", loginCustomerId);
        jsonObject.put("customerId", customerId);
        // type is a String here, unlike the int type in the defriend call, while minute goes into
        // the JSON as a number.
        jsonObject.put("type", type);
        jsonObject.put("roomId", roomId);
        jsonObject.put("minute", minute);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toJSONString());
        Logger.log(jsonObject.toJSONString());
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().workOutUser(body), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The String result is not read; success only tells the view to refresh.
                mView.updateWorkOutSuccessful();
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
                // Error code "0" counts as success, so the view updates as if the call had
                // succeeded; other codes only show the server message.
                if ("0".equals(errorCode)) {
                    mView.updateWorkOutSuccessful();
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }
}
