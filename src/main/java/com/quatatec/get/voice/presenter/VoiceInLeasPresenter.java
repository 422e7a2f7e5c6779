/*
 * Requests one page of the signed-in user's followed voice list for a lead division and hands the
 * decoded result to the attached activity. The JSON body holds string values: the user code, the
 * given division code, a fixed follow type and the two paging numbers. The call goes through the
 * shared HTTP helper, and the response comes back in an anonymous callback that forwards it to the
 * view.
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
import com.quatatec.get.voice.activity.VoiceInLeadActivity;
import com.quatatec.get.voice.bean.VoiceNoticeBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class VoiceInLeasPresenter extends BasePresenter<VoiceInLeadActivity> {
    public void loadFollowVoiceList(Context context, String leadDivCode, int pageNo, int pageSize){
        // Paging numbers are sent as decimal strings, so page 2 of size 20 becomes "2" and "20".
        // voiceFollowType is always "0" in this request.
        String params = ParamsBuilder.toJson(Pair.create("userCode", InfoUtils.getUserCode()), Pair.create("leadDivCode", leadDivCode),
                Pair.create("voiceFollowType", "0"), Pair.create("pageNo", String.valueOf(pageNo)), Pair.create("pageSize", String.valueOf(pageSize)));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        HttpHelper.execute(context, EHttp.create(HttpApi.class).getMyFollowVoiceList(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The callback receives an untyped object and casts it to VoiceNoticeBean before
                // passing it to the view.
                showVoiceNotice((VoiceNoticeBean) o);
            }

            @Override
            public void onFailure(ApiException exception, String code, String message) {

            }

            public void showVoiceNotice(VoiceNoticeBean o) {
                mView.onNoticesLoaded(o);
            }
        });
    }
}
