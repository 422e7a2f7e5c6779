/*
 * Asks the activity service whether a jump from the current room to another room is allowed and
 * passes the returned status to the view. No constructor is declared, so the view has to be
 * attached through BasePresenter before qryJumpStatus is called.
 */
package com.quatatec.get.chatroom.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.contact.EggGameViewContract;
import com.quatatec.get.chatroom.model.JumpStatusBean;

import java.util.HashMap;

import okhttp3.RequestBody;

import app.chat.ToastUtils;
import app.chat.LoginSession;
import app.chat.ApiManager;

public class EggGameViewPresenter extends BasePresenter<EggGameViewContract.View> implements EggGameViewContract.Presenter {

    @Override
    public void qryJumpStatus(String roomId, String roomType, String relateRoomName, String jumpRoomId, String jumpRoomName) {
        HashMap<String , String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("roomType", roomType);
        // The parameters are renamed for the server: relateRoomName goes as roomName, jumpRoomId
        // as typeId and jumpRoomName as typeName.
        map.put("roomName", relateRoomName);
        map.put("typeId", jumpRoomId);
        map.put("typeName", jumpRoomName);
        // The customer comes from LoginSession, not from a parameter, so the request is made for
        // the current login.
        map.put("customerId", LoginSession.getCustomerIdOrCode());
        // checkable is fixed at "1" for every call.
        map.put("checkable", "1");
        RequestBody body = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra(mView, ApiManager.getActivityService().qryJumpStatus(body), new ApiCallback<JumpStatusBean>() {
            @Override public void onSuccess(JumpStatusBean result) {
                mView.qryJumpStatusSuccess(result);
            }

            @Override public void onFailure(ApiException e, String code, String message) {
                ToastUtils.show(message);
            }

            // Only delegates to the base class; the view gets no completion callback.
            @Override public void onComplete() {
                super.onComplete();
            }
        });
    }
}
