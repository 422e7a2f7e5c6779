/*
 * Posts a song's lyric lines as JSON and then closes the upload screen through the activity. The
 * screen closes on failure as well, so the user sees the same ending either way.
 */
package com.quatatec.get.voice.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.voice.activity.SingUploadActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class SingUploadPresenter extends BasePresenter<SingUploadActivity> {

    /**
     * All four values go into the JSON body as given; nothing here checks them for null or empty
     * text.
     */
    public void uploadLyric(String singer, String songName, String currPart, String nextPart) {
        String params = ParamsBuilder.build(
                Pair.create("singer", singer),
                Pair.create("songName", songName),
                Pair.create("currPart", currPart),
                Pair.create("nextPart", nextPart));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).uploadSingWord(body), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.thankAndClose();
            }

            // This branch does the same thing as onSuccess, so the screen closes whatever the
            // request result.
            @Override
            public void onFailure(ApiException exception, String code, String message) {
                mView.thankAndClose();
            }
        });
    }
}
