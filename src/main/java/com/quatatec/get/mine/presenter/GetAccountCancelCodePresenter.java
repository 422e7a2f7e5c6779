/*
 * Runs a two-step account cancellation. requestAccountCancelCode asks the server to send a code to
 * the stored phone number. confirmAccountCancel then posts the user code, phone number and entered
 * verifyCode. The Dialog passed to the confirm step belongs to the caller: it is dismissed here on
 * failure, and handed to the view together with the Boolean result on success.
 */
package com.quatatec.get.mine.presenter;

import android.app.Dialog;
import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.activity.GetAccountCancelCodeActivity;
import com.quatatec.get.utils.InfoUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;
import app.chat.ToastUtils;

public class GetAccountCancelCodePresenter extends BasePresenter<GetAccountCancelCodeActivity> {

    public void requestAccountCancelCode() {
        // The phone number is passed as a direct call argument rather than in a JSON body.
        HttpHelper.execute(mView,
                EHttp.create(HttpApi.class).getAccountCancelCode(InfoUtils.getPhoneNum()),
                new ApiCallback() {

                    @Override
                    public void onSuccess(Object response) {
                        showCancelCodeResult((Boolean) response);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                        ToastUtils.show(message);
                    }

                    public void showCancelCodeResult(Boolean response) {
                        // The Boolean from the server is passed to the view unchanged.
                        mView.onSendCodeResult(response);
                    }
                });
    }


    public void confirmAccountCancel(String verifyCode, Dialog mDialog) {
        // Sends the same user code and phone number as AccountCancelPresenter, plus the code the
        // user entered.
        String json = ParamsBuilder.toJson(
                Pair.create("userCode",InfoUtils.getUserCode()),
                Pair.create("phoneNum", InfoUtils.getPhoneNum()),
                Pair.create("verifyCode", verifyCode));        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).confirmAccountCancel(requestBody),
                new ApiCallback() {

                    @Override
                    public void onSuccess(Object response) {
                        showConfirmResult((Boolean) response);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                        // The toast comes first, then the dialog is closed, so a failed
                        // confirmation always removes the dialog.
                        ToastUtils.show(message);
                        mDialog.dismiss();
                    }

                    public void showConfirmResult(Boolean response) {
                        // 显示注销结果
                        mView.onCancelResult(response,mDialog);
                    }
                });
    }
}
