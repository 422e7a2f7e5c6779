/*
 * Reads and changes one egg game switch setting for a customer. getSwitchOper fetches the current
 * state for a switch type, and switchOper asks the server to change it. Both send the same
 * customer id and type fields and show the server message as a toast on failure.
 */
package com.quatatec.get.chatroom.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.contact.EggGameSettingContract;
import com.quatatec.get.chatroom.model.SwitchOperBean;

import java.util.HashMap;

import okhttp3.RequestBody;

import app.chat.ToastUtils;
import app.chat.ApiManager;

public class EggGameSettingPresenter extends BasePresenter<EggGameSettingContract.View> implements EggGameSettingContract.Presenter{
    public EggGameSettingPresenter(EggGameSettingContract.View view){}

    @Override
    public void getSwitchOper(String customerId, int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        // type names the switch being queried and is sent as text.
        map.put("type", type + "");
        RequestBody body = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra(mView, ApiManager.getActivityService().getSwitchOper(body), new ApiCallback<SwitchOperBean>() {
            @Override
            public void onSuccess(SwitchOperBean result) {
                mView.getSwitchOperSuccess(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.show(message);
            }
        });
    }

    @Override
    public void switchOper(String customerId, int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        // No on or off value is sent, only the customer and the switch type.
        map.put("type", type + "");
        RequestBody body = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra(mView, ApiManager.getActivityService().switchOper(body), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The view gets back the type it asked for rather than server data, since the
                // String result is not used.
                mView.switchOperSuccess(type);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.show(message);
            }
        });
    }

}
