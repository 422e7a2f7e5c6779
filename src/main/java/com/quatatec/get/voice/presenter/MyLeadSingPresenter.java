/*
 * Requests one page of the lead songs that the signed-in user has published, and passes the reply
 * to the activity's showLeads. Failed requests are dropped, so the activity gets no callback for
 * them.
 */
package com.quatatec.get.voice.presenter;

import android.content.Context;
import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.voice.activity.MyLeadSingActivity;
import com.quatatec.get.voice.bean.MyVoiceLeadBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class MyLeadSingPresenter extends BasePresenter<MyLeadSingActivity> {

    /**
     * The publisher is always the current user code. pageNo and pageSize are sent as decimal
     * strings, so 2 and 20 become "2" and "20".
     */
    public void loadLeadList(Context context, int pageNo, int pageSize) {
        String userCode = InfoUtils.getUserCode();
        String params = ParamsBuilder.build(
                Pair.create("publishUserCode", userCode),
                Pair.create("pageNo", String.valueOf(pageNo)),
                Pair.create("pageSize", String.valueOf(pageSize)));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        HttpHelper.execute(context, EHttp.create(HttpApi.class).getVoiceLeadList(body), new ApiCallback<MyVoiceLeadBean>() {
            @Override
            public void onSuccess(MyVoiceLeadBean voiceLeadBean) {
                onLeadListLoaded(voiceLeadBean);
            }

            @Override
            public void onFailure(ApiException ex, String errorCode, String errorMsg) {

            }

            public void onLeadListLoaded(MyVoiceLeadBean voiceLeadBean) {
                // The bean is passed on without any check, so it may hold an empty list.
                mView.showLeads(voiceLeadBean);
            }
        });
    }
}
