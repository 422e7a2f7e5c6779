/*
 * Sends two fan-medal settings for the logged-in user to the signed service. One wears or removes
 * the medal for an anchor, and the other turns automatic wearing on or off. Each success makes a
 * different view call, so the screen can update what it shows.
 */
package com.quatatec.get.live.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.contract.FansMedalContract;

import java.util.HashMap;

import okhttp3.RequestBody;

import app.chat.LoginSession;
import app.chat.ApiManager;

/**
 * 更换粉丝牌的P层
 */
public class FansMedalPresenter extends BasePresenter<FansMedalContract.View> implements FansMedalContract.MedalPresenterContract {

    /**
     * Stores the view directly in mView, which both callbacks below use.
     */
    public FansMedalPresenter(FansMedalContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void setMedalWear(int wearFlag, String anchorCustomerId) {

        // Flips the incoming flag, so callers pass the current state to toggle it. For example, 1
        // becomes 0, which removes the medal, and 0 or any other value becomes 1, which wears it.
        wearFlag = (wearFlag == 1) ? 0 : 1;

        HashMap<String, String> params = new HashMap<>();
        params.put("anchorCustomerId", anchorCustomerId);
        params.put("wearFlag", wearFlag + "");//勋章设置标识，0取消勋章，1设置勋章
        params.put("customerId", LoginSession.getCustomerIdOrCode());
        RequestBody body = ApiManager.toStringJsonBody(params);

        HttpHelper.executeExtra(mView, ApiManager.getSignedService().updateMedalWear(body),
                new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // On success the view reloads the medal information to show the new wear
                        // state.
                        mView.refreshMedalInfo();
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                    }
                });
    }

    @Override
    public void setAutoWear(boolean isChecked) {
        // The boolean is sent as "1" for on and "0" for off.
        String checked = isChecked ? "1" : "0";

        HashMap<String, String> params = new HashMap<>();
        params.put("autoWear", checked);//自动佩戴标识，0取消自动佩戴，1设置自动佩戴
        params.put("customerId", LoginSession.getCustomerIdOrCode());
        RequestBody body = ApiManager.toStringJsonBody(params);

        HttpHelper.executeExtra(mView, ApiManager.getSignedService().updateAutoWear(body),
                new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // On success the view switches how the medal is shown to match the new
                        // auto-wear setting.
                        mView.toggleMedalShow();
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                    }
                });
    }
}
