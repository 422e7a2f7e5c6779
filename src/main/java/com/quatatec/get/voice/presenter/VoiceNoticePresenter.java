/*
 * Clears the signed-in user's voice follow entries of one follow type on the server, then asks the
 * activity to refresh the page for that same type. The request carries the user code and the type
 * as a decimal string. On failure a short toast is shown and the page is left as it is.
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
import com.quatatec.get.voice.activity.VoiceNoticeActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;
import app.chat.ToastUtils;

public class VoiceNoticePresenter extends BasePresenter<VoiceNoticeActivity> {
    /**
     * followType is final so the anonymous callback can capture it and pass the same value back to
     * refreshPage.
     */
    public void deleteVoiceFollow(Context context, final int followType){
        String params = ParamsBuilder.toJson(Pair.create("userCode", InfoUtils.getUserCode()), Pair.create("voiceFollowType", String.valueOf(followType)));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        HttpHelper.execute(context, EHttp.create(HttpApi.class).deleteVoiceFollowList(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The Integer result is cast but never inspected, so any successful response
                // triggers the refresh.
                onDeleteSuccess((Integer)o);
            }

            @Override
            public void onFailure(ApiException exception, String code, String message) {
                ToastUtils.show("清除失败");
            }

            public void onDeleteSuccess(Integer o) {
                mView.refreshPage(followType);
            }
        });
    }
}
