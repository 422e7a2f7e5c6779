/*
 * Asks the activity service for an egg-game jump status, sending room details with the logged-in
 * customer id, and hands the JumpStatusBean result to the view. Errors are handled by error code:
 * some show a toast, others only log.
 */
package com.quatatec.get.live.presenter;

import android.text.TextUtils;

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

/**
 * 砸蛋Presenter
 */
public class EggGameViewPresenter extends BasePresenter<EggGameViewContract.View> implements EggGameViewContract.Presenter {

    /**
     * attachView sets the view that mView refers to in the callback below.
     */
    public EggGameViewPresenter(EggGameViewContract.View view) {
        attachView(view);
    }

    @Override
    public void qryJumpStatus(String roomId, String roomType, String roomName, String typeId, String typeName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("roomType", roomType);
        params.put("roomName", roomName);
        params.put("typeId", typeId);
        params.put("typeName", typeName);
        // The customer id comes from LoginSession, not from a parameter, so this call always
        // refers to the current login.
        params.put("customerId", LoginSession.getCustomerIdOrCode());
        // Always sent as the fixed value "1".
        params.put("checkable", "1");
        RequestBody body = ApiManager.toStringJsonBody(params);
        HttpHelper.executeExtra(mView, ApiManager.getActivityService().qryJumpStatus(body), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast expects the service to deliver a JumpStatusBean; any other type throws
                // ClassCastException here.
                JumpStatusBean jumpStatusBean = (JumpStatusBean) data;
                showJumpStatus(jumpStatusBean);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {
                //弹出错误toast
                if (TextUtils.equals(errCode, "0")) {
                    // Only error code "0" shows the server message to the user. TextUtils.equals
                    // returns false for a null code, so that case falls through to the branch
                    // below.
                    ToastUtils.show(errMsg);
                } else if (e != null) {
                    // With any other code, the exception's stack trace is printed if an exception
                    // exists; otherwise nothing happens.
                    e.printStackTrace();
                }
            }

            public void showJumpStatus(JumpStatusBean jumpStatusBean) {
                mView.qryJumpStatusSuccess(jumpStatusBean);
            }
        });

    }
}
