/*
 * Drives the egg-breaking game. breakEgg posts one break request for a given hammer count and
 * reports the result or an error to the view. qryHammer loads the user's hammer data. Each call
 * builds a string map, converts it to a JSON body and runs it on the activity service through
 * HttpHelper.
 */
package com.quatatec.get.chatroom.presenter;

import android.text.TextUtils;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.contact.EggGameContract;
import com.quatatec.get.chatroom.model.BreakEggBean;
import com.quatatec.get.chatroom.model.QryHammerBean;

import java.util.HashMap;

import okhttp3.RequestBody;

import app.chat.ToastUtils;
import app.chat.ApiManager;

public class EggGamePresenter extends BasePresenter<EggGameContract.View> implements EggGameContract.Presenter {
    public EggGamePresenter(EggGameContract.View view) {
    }

    @Override
    public void breakEgg(String roomId, String roomName, String customerId, int count, int roomType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("roomName", roomName);
        map.put("customerId", customerId);
        // count is sent as text and is also captured by the callbacks below, so the view learns
        // which count a result or error belongs to.
        map.put("count", count + "");
        map.put("roomType", roomType + "");
        RequestBody body = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra(mView, ApiManager.getActivityService().breakEgg(body), new ApiCallback<BreakEggBean>() {
            @Override
            public void onSuccess(BreakEggBean result) {
                mView.breakEggSuccess(result, count);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // An empty or null server message shows no toast, but breakEggError still runs, so
                // the view is told of the failure either way.
                if (!TextUtils.isEmpty(message)){
                    ToastUtils.show(message);
                }
                mView.breakEggError(count);

            }
        });
    }

    @Override
    public void qryHammer(String customerId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        RequestBody body = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra(mView, ApiManager.getActivityService().qryHammer(body), new ApiCallback<QryHammerBean>() {
            @Override
            public void onSuccess(QryHammerBean result) {
                mView.qryHammerSuccess(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // Unlike breakEgg, the message is shown without an empty check, and the view gets
                // no error callback.
                ToastUtils.show(message);
            }
        });
    }
}
