/*
 * Sends user feedback to the main service with the current user code, the contact details and the
 * feedback text. The success callback calls an empty method. The view is told of success only when
 * the failure callback arrives with code "0", and other codes show the server message.
 */
package com.quatatec.get.mine.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.mine.activity.FeedBackActivity;
import com.quatatec.get.utils.InfoUtils;

import app.chat.ApiManager;
import app.chat.ToastUtils;

public class FeedBackPresenter  extends BasePresenter<FeedBackActivity> {


    public void submitFeedBack(String context, String contact) {
        // Arguments go in the order user code, contact, then the feedback text (the parameter
        // named context).
        HttpHelper.executeExtra(mView, ApiManager.getMainService().submitFeedback(
                        InfoUtils.getUserCode(), contact, context),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        onFeedBackResult((String) response);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                        // Code "0" from the failure path calls onFeedbackSuccess. Any other code,
                        // including null, shows the message as a toast.
                        if("0".equals(code)){
                            mView.onFeedbackSuccess();
                        }else {
                            ToastUtils.show(message);
                        }

                    }

                    public void onFeedBackResult(String response) {

                    }
                });
    }
}
