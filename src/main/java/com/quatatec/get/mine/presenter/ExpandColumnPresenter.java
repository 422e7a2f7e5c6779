/*
 * Submits the user's declaration text, optionally with a voice recording, and reports the result
 * to ExpandColumnActivity. The JSON body depends on whether a recording exists. The result can
 * arrive as an ExpandReturnBean with a status field, or as a failure carrying code "0". Both of
 * these paths end in onSubmitSuccess.
 */
package com.quatatec.get.mine.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.activity.ExpandColumnActivity;
import com.quatatec.get.mine.bean.ExpandReturnBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;
import app.chat.ToastUtils;

public class ExpandColumnPresenter extends BasePresenter<ExpandColumnActivity> {

    public void submitDeclaration(String voiceAddress, String text, int recordTime) {
        String json = "";
        // A recordTime of 0 means no recording, so voiceAddress is left out. For example,
        // recordTime 0 sends only declaration, while recordTime 15 sends voiceUrl, voiceDuration
        // "15" and declaration.
        if (recordTime==0){
            json = ParamsBuilder.toJson(
                    Pair.create("declaration", text));
        }else {
            json = ParamsBuilder.toJson(
                    Pair.create("voiceUrl", voiceAddress),
                    Pair.create("voiceDuration", recordTime+""),
                    Pair.create("declaration", text));
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).userDeclaration(requestBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleDeclarationResult((ExpandReturnBean) response);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                        // A failure whose exception code is "0" counts as a saved declaration.
                        // Every other failure passes the whole exception to onApiError.
                        if("0".equals(exception.getCode())){
                            //保存成功
                            mView.onSubmitSuccess();
                        }else {
                            mView.onApiError(exception);
                        }
                    }

                    public void handleDeclarationResult(ExpandReturnBean response) {
                        // A null bean does nothing. Status 0 reports success, status 2 shows the
                        // server-supplied toast text, and any other status is silent.
                        if (response != null) {
                            if (response.getStatus() == 0) {
                                mView.onSubmitSuccess();
                            } else if (response.getStatus() == 2) {
                                ToastUtils.show(response.getToast());
                            }
                        }
                    }
                });
    }

}
