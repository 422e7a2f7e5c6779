/*
 * Fetches the egg game's prize pool gift list from the activity service and hands it to the view;
 * qryPoolGift takes no arguments and sends an empty JSON object as the body.
 */
package com.quatatec.get.chatroom.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.contact.EggGameIntroduceContract;
import com.quatatec.get.chatroom.model.PoolGiftBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import app.chat.ApiManager;

public class EggGameIntroducePresenter extends BasePresenter<EggGameIntroduceContract.View> implements EggGameIntroduceContract.Presenter {
    public EggGameIntroducePresenter(EggGameIntroduceContract.View view) {
    }


    @Override
    public void qryPoolGift() {
        Map<String, String> map = new HashMap<>();
        // The empty map still goes through toStringJsonBody, so the server receives a body with no
        // fields.
        RequestBody body = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra(mView, ApiManager.getActivityService().qryPoolGift(body), new ApiCallback<List<PoolGiftBean>>() {
            @Override
            public void onSuccess(List<PoolGiftBean> result) {
                mView.qryPoolGiftSuccess(result);
            }

            // Failures are ignored, so the view gets no callback and no message is shown.
            @Override
            public void onFailure(ApiException e, String code, String message) {

            }
        });
    }
}
