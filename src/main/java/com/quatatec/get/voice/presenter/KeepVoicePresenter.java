/*
 * Saves a follow-sing recording by posting the lead card's data together with the new recording as
 * JSON, then asks the activity to send a sing message. It also fetches one card's details and
 * hands them to the activity. Both results go back through mView.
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
import com.quatatec.get.voice.activity.KeepVoiceActivity;
import com.quatatec.get.voice.bean.VoiceCardBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class KeepVoicePresenter extends BasePresenter<KeepVoiceActivity> {

    /**
     * Joins the new recording after the card's own values with a comma. For example, card url a
     * and new url b are sent as "a,b", and durations 12 and 8 are sent as "12,8". The body always
     * sends followType "1".
     */
    public void saveVoice(Context context, VoiceCardBean card, String url, String duration, int followType) {
        String publishUserCode = InfoUtils.getUserCode();
        String params = ParamsBuilder.build(
                Pair.create("voiceBatterCode", card.getVoiceBatterCode()),
                Pair.create("leadDivCode", card.getDivCode()),
                Pair.create("url", card.getUrl() + "," + url),
                Pair.create("duration", card.getDuration() + "," + duration),
                Pair.create("publishUserCode", publishUserCode),
                Pair.create("followType", "1"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        // Passes the caller's context to the request, while loadVoiceDetail uses mView instead.
        HttpHelper.execute(context, EHttp.create(HttpApi.class).saveFollowVoice(body), new ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer followVoiceCode) {
                onSaveSuccess(followVoiceCode);
            }

            @Override
            public void onFailure(ApiException ex, String errorCode, String errorMsg) {
                if (ex instanceof ApiException) {
                    mView.onUploadError(ex);
                } else {
                    Toast.makeText(context, "上传出了点问题，重新上传哦", Toast.LENGTH_SHORT).show();
                }
            }

            // Passes on only the new recording's url and duration, not the joined strings that
            // were saved.
            public void onSaveSuccess(Integer followVoiceCode) {
                mView.sendSingMessage(url, duration);
            }
        });
    }

    public void loadVoiceDetail(String code) {
        // Sends only the code, and sends it through the API call itself, not as a JSON body.
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).voiceLeadContentApiDetail(code), new ApiCallback<VoiceCardBean>() {
            @Override
            public void onSuccess(VoiceCardBean card) {
                onDetailLoaded(card);
            }

            // A failed fetch is ignored, so the activity keeps whatever card it already has.
            @Override
            public void onFailure(ApiException ex, String errorCode, String errorMsg) {

            }

            public void onDetailLoaded(VoiceCardBean card) {
                mView.setVoiceCard(card);
            }
        });
    }
}
