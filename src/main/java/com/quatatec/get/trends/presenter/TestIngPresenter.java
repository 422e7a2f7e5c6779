/*
 * Fetches the questions of one exam by its code and passes the parsed QuestionListBean to
 * TestIngActivity.bindQuestions; a failed request makes no view call.
 */
package com.quatatec.get.trends.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.trends.activity.TestIngActivity;
import com.quatatec.get.trends.bean.QuestionListBean;

/**
 * <p>描述：答题页面</p>
 */
public class TestIngPresenter extends BasePresenter<TestIngActivity> {

    /**
     * The exam code is passed as a direct argument of getExamDetail, not inside a JSON body.
     */
    public void loadExamDetail(String examCode) {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getExamDetail(examCode), new ApiCallback<QuestionListBean>() {
            @Override
            public void onSuccess(QuestionListBean questionListBean) {
                onDetail(questionListBean);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {

            }

            public void onDetail(QuestionListBean result) {
                mView.bindQuestions(result);
            }
        });
    }
}
