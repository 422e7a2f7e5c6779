/*
 * Fetches a list of song cards and gives it to the fragment's setCards. On failure the fragment
 * gets no call at all.
 */
package com.quatatec.get.voice.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.voice.bean.VoicePublishCardBean;
import com.quatatec.get.voice.fragment.SingPublishFragment;

import java.util.List;

public class SingPublishPresenter extends BasePresenter<SingPublishFragment> {

    /**
     * pageSize goes straight into the API call, with no JSON body.
     */
    public void loadSingList(int pageSize) {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getSingList(pageSize), new ApiCallback<List<VoicePublishCardBean>>() {
            @Override
            public void onSuccess(List<VoicePublishCardBean> data) {
                onSingListLoaded(data);
            }

            @Override
            public void onFailure(ApiException exception, String code, String message) {

            }

            public void onSingListLoaded(List<VoicePublishCardBean> list) {
                mView.setCards(list);
            }
        });
    }
}
