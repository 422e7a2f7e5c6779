/*
 * Loads one page of exams of a given type and passes the list inside the ExamTestBean reply to
 * TrendsTestInFragment.setExamList. A failed request makes no view call.
 */
package com.quatatec.get.trends.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.trends.bean.ExamTestBean;
import com.quatatec.get.trends.fragment.TrendsTestInFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class TrendsTestInPresenter extends BasePresenter<TrendsTestInFragment> {
    /**
     * pageNo and type are sent as strings with the page size fixed at "20". For example, type 1
     * and page 3 send pageNo "3", pageSize "20" and type "1".
     */
    public void loadExamList(int type, int pageNo) {
        String content = ParamsBuilder.buildJson(Pair.create("pageNo", pageNo + ""),
                Pair.create("pageSize", "20"),
                Pair.create("type", type + ""));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                content
        );
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getExamList(body), new ApiCallback<ExamTestBean>() {
            @Override
            public void onSuccess(ExamTestBean examTestBean) {
                onExamList(examTestBean);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {

            }

            public void onExamList(ExamTestBean result) {
                // Only the list from the reply is forwarded. The page number is not passed back,
                // so the fragment receives just the items.
                mView.setExamList(result.getList());
            }
        });
    }
}
