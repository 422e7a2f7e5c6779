/*
 * Requests one page of follow-sing notices for the signed-in user and passes the reply to the
 * fragment's showNotices. The body is the same one VoiceFollowOtherPresenter builds; only the view
 * callback differs. Failed requests are dropped, so the fragment gets no reply for them.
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
import com.quatatec.get.voice.fragment.VoiceFollowMeFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class VoiceFollowMePresenter extends BasePresenter<VoiceFollowMeFragment> {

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
                // The bean is passed on without any check; the fragment has to deal with a null or
                // empty list.
                mView.showNotices(voiceNoticeBean);
            }
        });
    }
}
