/*
 * Sends a recorded voice clip's details to the server and reports the outcome to the publishing
 * activity. The JSON body combines the caller's batch code, clip URL, duration and visibility with
 * the user's code, gender and age, the age computed from the stored birthday. Success calls
 * onPublishSuccess. Failure shows a toast through the given context and then calls
 * onPublishFailed.
 */
package com.quatatec.get.voice.presenter;

import android.content.Context;
import android.util.Pair;
import android.widget.Toast;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.voice.activity.VoicePublishActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.AgeUtils;
import app.chat.ParamsBuilder;

public class VoicePublishActivityPresenter extends BasePresenter<VoicePublishActivity> {

    /**
     * Every argument is sent as a string exactly as given, so the caller is responsible for the
     * format of duration and visibility.
     */
    public void uploadVoice(Context context, String voiceBatterCode, String url, String duration, String visibility){
        String params = ParamsBuilder.toJson(Pair.create("voiceBatterCode", voiceBatterCode), Pair.create("url", url), Pair.create("duration", duration),
                Pair.create("publishUserCode", InfoUtils.getUserCode()), Pair.create("userGender", InfoUtils.getUserGender()),
                Pair.create("visibility", visibility), Pair.create("userAge", String.valueOf(AgeUtils.getAge(InfoUtils.getUserBirthDay()))));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        HttpHelper.execute(context, EHttp.create(HttpApi.class).saveLeadVoice(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The Integer flag is not checked; any successful response counts as a successful
                // publish.
                onUploadSuccess((Integer)o);
            }

            @Override
            public void onFailure(ApiException exception, String code, String message) {
                // The context parameter is effectively final, so the anonymous callback can use it
                // for the toast without a final modifier.
                Toast.makeText(context, "上传出了点问题，重新上传哦", Toast.LENGTH_SHORT).show();
                mView.onPublishFailed();
            }

            public void onUploadSuccess(Integer flag) {
                mView.onPublishSuccess();
            }
        });
    }
}
