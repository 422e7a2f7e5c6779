/*
 * Fetches the card list for the main voice screen and passes it to the activity, or switches the
 * activity to its empty state when the request fails. The JSON body carries the user's code, their
 * gender, the gender to select, and their age computed from the stored birthday.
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
import com.quatatec.get.voice.activity.VoiceMainActivity;
import com.quatatec.get.voice.bean.VoiceCardBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.AgeUtils;
import app.chat.ParamsBuilder;

public class VoiceMainPresenter extends BasePresenter<VoiceMainActivity> {

    public void loadVoiceMainList(Context context){
        // selectGender is derived from the user's own gender: "1" gives "2", and any other value
        // gives "1". getUserGender is expected to be non-null, since equals is called on its
        // result.
        String params = ParamsBuilder.toJson(Pair.create("publishUserCode", InfoUtils.getUserCode()), Pair.create("userGender", InfoUtils.getUserGender()),
                Pair.create("selectGender", InfoUtils.getUserGender().equals("1") ? "2" : "1"),
                Pair.create("userAge", String.valueOf(AgeUtils.getAge(InfoUtils.getUserBirthDay()))));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        HttpHelper.execute(context, EHttp.create(HttpApi.class).queryVoiceMainList(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The cast to a generic list is unchecked, so a wrong element type only shows up
                // later, when an element is read as VoiceCardBean.
                showVoiceMainList((List<VoiceCardBean>)o);
            }

            @Override
            public void onFailure(ApiException exception, String code, String message) {
                // Every failure takes this path, whatever its code or message.
                mView.showEmptyState();
            }

            public void showVoiceMainList(List<VoiceCardBean> o) {
                mView.showCards(o);
            }
        });
    }
}
