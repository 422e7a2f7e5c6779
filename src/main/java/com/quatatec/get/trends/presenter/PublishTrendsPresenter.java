/*
 * Publishes a new moment for the user code that SPUtils stores under "userCode". publishMoment
 * assembles the JSON body, posts it through HttpHelper and reports the outcome to
 * PublishTrendsActivity. A failure whose ApiException code is "0" is reported as a successful
 * publish. Any other failure goes to onPublishFailed with the exception.
 */
package com.quatatec.get.trends.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.trends.activity.PublishTrendsActivity;
import com.quatatec.get.trends.bean.CommentBean;
import com.quatatec.get.utils.SPUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.AppContextHolder;
import app.chat.ParamsBuilder;

public class PublishTrendsPresenter extends BasePresenter<PublishTrendsActivity> {

    public void publishMoment(String momentBody, String momentAnnex, String type, String visibility, String topicCodes, int duration) {
        String strPark;
        // A non-zero duration is sent as its decimal string, so 15 becomes "15", and negative
        // values are sent too. Both branches list the same other keys, so a change to the fields
        // must be made in both.
        if (duration == 0) {// no duration is sent when it is zero
             strPark = ParamsBuilder.build(Pair.create("userCode", SPUtils.getString(AppContextHolder.getContext(), "userCode", "")),
               Pair.create("momentBody", momentBody),
                    Pair.create("momentAnnex", momentAnnex),
                    Pair.create("visibility", visibility),
                    Pair.create("momentType", type),
                    Pair.create("topicCodes", topicCodes));
        } else {
             strPark = ParamsBuilder.build(Pair.create("userCode", SPUtils.getString(AppContextHolder.getContext(), "userCode", "")),
                    Pair.create("momentBody", momentBody),
                    Pair.create("momentAnnex", momentAnnex),
                    Pair.create("visibility", visibility),
                    Pair.create("momentType", type),
                    Pair.create("duration", duration+""),
                    Pair.create("topicCodes", topicCodes));
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strPark);
        HttpHelper.execute(mView,EHttp.create(HttpApi.class).addMoment(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleAddMoment((CommentBean) data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // Decides between success and failure from e.getCode(), not from the code
                // argument.
                if("0".equals(e.getCode())){
                    ((PublishTrendsActivity)mView).onPublishSuccess();
                }else{
                    ((PublishTrendsActivity)mView).onPublishFailed(e);
                }
            }

            public void handleAddMoment(CommentBean addResult) {

            }
        });
    }
}
