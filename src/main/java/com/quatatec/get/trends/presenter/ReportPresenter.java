/*
 * Backs the report screen. loadReportReasons fetches the list of reasons for the logged-in user
 * code and shows it; submitReport sends the chosen reason ids with the description. Both go
 * through ApiManager's main service with HttpHelper.executeExtra, and both show the server message
 * as a toast on failure.
 */
package com.quatatec.get.trends.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.model.JuBaoBean;
import com.quatatec.get.trends.activity.ReportActivity;
import com.quatatec.get.utils.InfoUtils;

import java.util.List;

import app.chat.ToastUtils;
import app.chat.ApiManager;

public class ReportPresenter extends BasePresenter<ReportActivity> {

    public void loadReportReasons() {
        HttpHelper.executeExtra(mView, ApiManager.getMainService().getReportReasons(InfoUtils.getUserCode()),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The raw List is passed on unchecked as List<JuBaoBean>, so an element of
                        // another type fails only when the activity reads it.
                        handleReasons((List) data);
                    }

                    public void handleReasons(List<JuBaoBean> data) {
                        ((ReportActivity) mView).showReportTypes(data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * rid and customerId go straight to the service. On success, dialog handling is left to
     * onReportSuccess; on failure this method closes the progress dialog itself.
     */
    public void submitReport(String description, String customerId, List<String> juBaoIds, String rid) {
        HttpHelper.executeExtra(mView,
                ApiManager.getMainService().submitReport(customerId, rid, InfoUtils.getUserCode(), description, juBaoIds),
                new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.onReportSuccess();
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        ToastUtils.show(message);
                        mView.dismissProgressDialog();
                    }
                });
    }

}
