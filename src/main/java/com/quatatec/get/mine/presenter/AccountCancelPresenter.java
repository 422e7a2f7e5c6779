/*
 * Submits an account-cancellation application for the signed-in user and sends the outcome back to
 * AccountCancelActivity. requestAccountCancel reads the user code and phone number from InfoUtils
 * and posts them as a JSON body through HttpHelper. The callback passes the server's Boolean to
 * the view, opens the view's uncancelable state for a fixed group of error codes, and shows the
 * server message for any other error.
 */
package com.quatatec.get.mine.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.activity.AccountCancelActivity;
import com.quatatec.get.utils.InfoUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;
import app.chat.ToastUtils;

public class AccountCancelPresenter extends BasePresenter<AccountCancelActivity> {
    public void requestAccountCancel() {
        // Both fields are read from InfoUtils at call time, so the request carries whatever values
        // it holds at that moment.
        String json = ParamsBuilder.toJson(
                Pair.create("userCode", InfoUtils.getUserCode()),
                Pair.create("phoneNum", InfoUtils.getPhoneNum()));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).applyAccountCancel(requestBody),
                new ApiCallback() {

                    @Override
                    public void onSuccess(Object response) {
                        // The response is cast to Boolean, so this endpoint's payload must be a
                        // Boolean for the cast to succeed.
                        showCancelResult((Boolean) response);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                        // Codes 4001, 4002, 4003 and 4004 all take the same view branch. Any other
                        // code, including null, shows the server message as a toast.
                        if ("4001".equals(code) || ("4002".equals(code))
                                || "4003".equals(code) || "4004".equals(code)) {
                            mView.openUncancelable();
                        }else  {
                            ToastUtils.show(message);
                        }
                    }

                    public void showCancelResult(Boolean response) {
                        // 显示申请注销结果
                        mView.showCancelResult(response);
                    }
                });
    }
}
