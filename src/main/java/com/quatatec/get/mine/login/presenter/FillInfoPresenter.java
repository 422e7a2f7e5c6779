/*
 * Sends the user's gender, nickname, birthday and avatar to the server in one JSON request, then
 * tells the attached FillInformationActivity whether the save worked.
 */
package com.quatatec.get.mine.login.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.mine.login.activity.FillInformationActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class FillInfoPresenter extends BasePresenter<FillInformationActivity> {

    public void updateUserInfo(int sex, String nickname, String birthday, String avatar){

        // Gender is sent as text, so a sex of 1 becomes "1". The four pairs are built into the
        // JSON string that becomes the request body.
        String json = ParamsBuilder.build(Pair.create("gender",""+sex), Pair.create("nickname", nickname),
                Pair.create("birthDay", birthday),
                Pair.create("userAvatar",avatar));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).updBatch(requestBody), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                onInfoUpdated(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                // No error message or code is passed on, so the view only learns that the save
                // failed.
                mView.onUploadFailed();
            }

            public void onInfoUpdated(UserInfo user){
                // The returned UserInfo is not used. Success only triggers the view's save
                // callback.
                mView.onSaveSuccess();
            }

        });
    }
}
