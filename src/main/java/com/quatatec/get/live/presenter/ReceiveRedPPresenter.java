/*
 * Claims a red packet for the current user. readTargetCustomerId copies the target id from the
 * launching intent into a field. receiveRedPacket has to run after it, because an empty or unset
 * id makes it return without sending anything. The claim sends that id together with the session's
 * uid and customer id as a signed JSON body. On success the view gets the parsed
 * ReceiveRedpInfoBean; on failure the server message is shown as a toast.
 */
package com.quatatec.get.live.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.activity.ReceiveRedPackageActivity;
import com.quatatec.get.live.model.ReceiveRedpInfoBean;

import java.util.HashMap;

import okhttp3.RequestBody;

import app.chat.ApiManager;
import app.chat.LoginSession;

public class ReceiveRedPPresenter extends BasePresenter<ReceiveRedPackageActivity> {

    private String targetCustomerId;

    /**
     * The extra is stored as well as returned. If the intent lacks the key, the field becomes null
     * and later blocks receiveRedPacket.
     */
    public String readTargetCustomerId(Activity  activity) {
        Intent intent = activity.getIntent();
        targetCustomerId = intent.getStringExtra("dynamic_target_customer_id");
        return targetCustomerId;
    }

    public void receiveRedPacket(String amount) {
        if (TextUtils.isEmpty(targetCustomerId)){
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        // The target id read from the intent is sent under the sendNo key.
        map.put("sendNo",targetCustomerId);
        map.put("uId", LoginSession.getUid());
        map.put("customerId",LoginSession.getCustomerIdOrCode());
        RequestBody requestBody = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().receiveRedp(requestBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        showReceiveResult((ReceiveRedpInfoBean) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMessage) {
                        // A Toast needs a Context, so the message is dropped once the view has
                        // detached.
                        if (mView != null) {
                            Toast.makeText(mView, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }

                    public void showReceiveResult(ReceiveRedpInfoBean receiveRedpInfoBean){
                        mView.showResult(receiveRedpInfoBean);
                    }
                });
    }

}
