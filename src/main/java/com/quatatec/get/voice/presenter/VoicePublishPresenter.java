/*
 * Loads the love list with a request that has no body and hands the resulting cards to the
 * publishing fragment. Only a successful response reaches the view.
 */
package com.quatatec.get.voice.presenter;

import android.content.Context;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.voice.bean.VoicePublishCardBean;
import com.quatatec.get.voice.fragment.VoicePublishFragment;

import java.util.List;

public class VoicePublishPresenter extends BasePresenter<VoicePublishFragment> {

    public void loadLoveList(Context context){
        HttpHelper.execute(context, EHttp.create(HttpApi.class).getLoveList(), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The unchecked cast means an element of the wrong type only fails when the
                // fragment reads it as VoicePublishCardBean.
                showLoveList((List<VoicePublishCardBean>)o);
            }

            public void showLoveList(List<VoicePublishCardBean> o) {
                mView.onCardsLoaded(o);
            }

            @Override
            public void onFailure(ApiException exception, String code, String message) {

            }
        });
    }
}
