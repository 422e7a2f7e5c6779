/*
 * Creates a topic from a title and description on behalf of the current user and passes the
 * server's TagAddBean back to CreateTagActivity through returnTagResult, showing a toast for
 * failures.
 */
package com.quatatec.get.trends.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.trends.activity.CreateTagActivity;
import com.quatatec.get.trends.bean.TagAddBean;
import com.quatatec.get.utils.InfoUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class CreateTagPresenter extends BasePresenter<CreateTagActivity> {


    /**
     * title and description are sent as topicName and topicDesc, alongside the user code from
     * InfoUtils, in one JSON body.
     */
    public void createTag(String title, String description) {
        String param = ParamsBuilder.toJson(
                Pair.create("userCode", InfoUtils.getUserCode()),
                Pair.create("topicName", title),
                Pair.create("topicDesc", description)
        );
        RequestBody bodyRequest = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), param);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).addTopicInfo(bodyRequest),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The payload is cast to TagAddBean before the view receives it, so any
                        // other payload type throws ClassCastException.
                        showTagAdded((TagAddBean) data);
                    }

                    public void showTagAdded(TagAddBean data) {
                        mView.returnTagResult(data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        // This checks the code argument, not e.getCode(): a toast with the
                        // exception message appears for any code except "0", and a "0" failure
                        // shows nothing.
                        if (!"0".equals(code)) {
                            mView.showToast(e.getMessage());
                        }
                    }
                });
    }
}
