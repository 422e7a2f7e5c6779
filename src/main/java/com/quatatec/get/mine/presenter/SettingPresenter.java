/*
 * Fetches the service information for the settings screen and passes it to the activity. A failed
 * request is ignored.
 */
package com.quatatec.get.mine.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.activity.SettingActivity;
import com.quatatec.get.mine.bean.ServiceInfoBean;

public class SettingPresenter extends BasePresenter<SettingActivity> {

    /**
     * 服务信息
     */
    public void loadServiceInfo() {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).serviceInfo(),
                new ApiCallback<ServiceInfoBean>() {
                    @Override
                    public void onSuccess(ServiceInfoBean infoBean) {
                        mView.showServiceInfo(infoBean);
                    }

                    // With the failure ignored, showServiceInfo is never called, so the screen
                    // keeps whatever it showed before.
                    @Override
                    public void onFailure(ApiException e, String status, String message) {

                    }
                });
    }
}
