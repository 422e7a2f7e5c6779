/*
 * Loads the online user list for a room and sends it to LiveUserFragment. The request body is
 * built by hand as a JSON object, logged, then posted to the signed service through HttpHelper.
 * Results go to updateUserListView, failures go to updateError, and completion goes to
 * showEmptyUsersView.
 */
package com.quatatec.get.chatroom.presenter;

import app.chat.Logger;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.fragment.LiveUserFragment;
import com.quatatec.get.chatroom.model.LiveUserBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ApiManager;

/**
 * 房间用户列表的Presenter
 */
public class LiveRoomUserPresenter extends BasePresenter<LiveUserFragment>
        implements LiveRoomUserContract.Preseneter {
    /**
     * @param isRoomUser 可选，第一个值作为 roomType 提交
     */
    @Override
    public void getUserList(String roomId, String... isRoomUser) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("roomId", roomId);
        // With no extra argument, roomType is left out of the body; any values after the first are
        // ignored.
        if (isRoomUser.length > 0) {
            jsonObject.put("roomType", isRoomUser[0]);
        }
        // The body is created directly with a UTF-8 JSON media type instead of through
        // ApiManager.toStringJsonBody.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toJSONString());
        Logger.log("body=" + jsonObject.toJSONString());
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getOnlineUserList(body), new ApiCallback<List<LiveUserBean>>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                mView.updateError();
            }

            @Override
            public void onSuccess(List<LiveUserBean> result) {
                mView.updateUserListView(result);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Called from onComplete after the base handling, without looking at the list that
                // was returned.
                mView.showEmptyUsersView();
            }
        });
    }
}
