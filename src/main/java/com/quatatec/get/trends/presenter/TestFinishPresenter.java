/*
 * Loads and shows an exam result for TestFinishActivity, either by submitting answers or by
 * fetching a stored result, and also sends an exam-text update whose reply is not used. Both
 * result calls send a successful reply to showResult. On failure they show the server's errMsg as
 * a short Toast, which works only because mView is passed where Toast expects a Context.
 */
package com.quatatec.get.trends.presenter;

import android.util.Pair;
import android.widget.Toast;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.trends.activity.TestFinishActivity;
import com.quatatec.get.trends.bean.TestResultBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class TestFinishPresenter extends BasePresenter<TestFinishActivity> {
    /**
     * When questionCodes is null or empty, only the exam code is sent, under the key
     * "examineCode". Otherwise buildArrayJson sends the answerCodes and questionCodes arrays
     * alongside it. answerCodes is not checked for null or length here.
     */
    public void loadAnswerResult(String examCode, String[] questionCodes, String[] answerCodes) {
        String content;
        if (questionCodes == null || questionCodes.length == 0) {
            content = ParamsBuilder.buildJson(Pair.create("examineCode", examCode));
        } else {
            content = ParamsBuilder.buildArrayJson(Pair.create("answerCode", answerCodes),
                    Pair.create("examineCode", examCode),
                    Pair.create("questionCode", questionCodes));
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getAnwserResult(body), new ApiCallback<TestResultBean>() {
            @Override
            public void onSuccess(TestResultBean testResultBean) {
                onResult(testResultBean);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {
                // Shows the server's message text as received, using the activity as the Toast's
                // Context.
                Toast.makeText(mView, errMsg, Toast.LENGTH_SHORT).show();
            }

            public void onResult(TestResultBean result) {
                mView.showResult(result);
            }
        });
    }

    /**
     * Sends type and examMasterCode to updownExamText. Both callbacks are empty, so neither the
     * result nor an error reaches the view.
     */
    public void updateExamText(String type, String masterCode) {
        String content = ParamsBuilder.buildJson(Pair.create("type", type), Pair.create("examMasterCode", masterCode));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).updownExamText(body), new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                onUpdateSuccess(s);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {

            }

            public void onUpdateSuccess(String result) {

            }
        });
    }

    /**
     * Fetches an already stored result by exam code with no request body. Display and error
     * handling are the same as in loadAnswerResult.
     */
    public void loadExamResult(String examCode) {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getExamResult(examCode), new ApiCallback<TestResultBean>() {
            @Override
            public void onSuccess(TestResultBean testResultBean) {
                onResult(testResultBean);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {
                Toast.makeText(mView, errMsg, Toast.LENGTH_SHORT).show();
            }

            public void onResult(TestResultBean result) {
                mView.showResult(result);
            }
        });
    }
}
