/*
 * Requests one page of follow-sing notices for the signed-in user and passes the reply to the
 * fragment's onListLoaded, which decides whether to replace the list, add to it or show the empty
 * view. Failed requests are dropped, so the pull-refresh spinner is not closed from here.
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
import com.quatatec.get.voice.bean.VoiceNoticeBean;
import com.quatatec.get.voice.fragment.VoiceFollowOtherFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class VoiceFollowOtherPresenter extends BasePresenter<VoiceFollowOtherFragment> {

    /**
     * followStatus is sent as voiceFollowType, while followType is always "1". The page size is
     * fixed at 10, so pageNo 2 covers notices 11 to 20.
     */
    public void loadFollowList(Context context, int followStatus, int pageNo) {
        String userCode = InfoUtils.getUserCode();
        String params = ParamsBuilder.build(Pair.create("userCode", userCode),
                Pair.create("voiceFollowType", String.valueOf(followStatus)),
                Pair.create("followType", "1"),
                Pair.create("pageSize", "10"),
                Pair.create("pageNo", String.valueOf(pageNo)));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        HttpHelper.execute(context, EHttp.create(HttpApi.class).getVoiceFollowList(body), new ApiCallback<VoiceNoticeBean>() {
            @Override
            public void onSuccess(VoiceNoticeBean voiceNoticeBean) {
                onFollowListLoaded(voiceNoticeBean);
            }

            @Override
            public void onFailure(ApiException ex, String errorCode, String errorMsg) {

            }

            public void onFollowListLoaded(VoiceNoticeBean voiceNoticeBean) {
                // A null bean is passed on as it is; onListLoaded treats it as an empty page.
                mView.onListLoaded(voiceNoticeBean);
            }
        });
    }
}
