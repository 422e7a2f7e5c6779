/*
 * Fetches and clears the current user's notices for NoticeActivity. Both requests send JSON bodies
 * built by ParamsBuilder with the user code from InfoUtils, and the view hears back only on
 * success. loadNoticeList pages through notices, and deleteAllNotices removes them all in a single
 * request. Neither reports failures to the view.
 */
package com.quatatec.get.chat.presenter;

import android.content.Context;
import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.activity.NoticeActivity;
import com.quatatec.get.chat.bean.NoticeBean;
import com.quatatec.get.utils.InfoUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class NoticePresenter extends BasePresenter<NoticeActivity> {

    /**
     * Requests one page of notices. msgTypeStr is always "1", and page values are sent as strings:
     * page 2 with size 20 goes out as "2" and "20". The NoticeBean result goes to showNotices.
     */
    public void loadNoticeList(Context context, int currentPage, int pageSize) {
        String content = ParamsBuilder.buildJson(
                Pair.create("msgTypeStr", "1"),
                Pair.create("sendUserCode", InfoUtils.getUserCode()),
                Pair.create("pageNo", String.valueOf(currentPage)),
                Pair.create("pageSize", String.valueOf(pageSize))
        );
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        HttpHelper.execute(context, EHttp.create(HttpApi.class).queryNoticeList(body), new ApiCallback<NoticeBean>() {
            @Override
            public void onSuccess(NoticeBean bean) {
                mView.showNotices(bean);
            }
            @Override
            public void onFailure(ApiException e, String msg, String data) {
            }
        });

    }

    /**
     * Sends only the current user's code to deleteNoticeList and passes the server's Boolean to
     * onClearResult as it is. On failure onClearResult is not called.
     */
    public void deleteAllNotices(Context context) {
        String content = ParamsBuilder.buildJson(Pair.create("sendUserCode", InfoUtils.getUserCode()));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        HttpHelper.execute(context, EHttp.create(HttpApi.class).deleteNoticeList(body), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                mView.onClearResult(result);
            }
            @Override
            public void onFailure(ApiException e, String msg, String data) {
            }
        });
    }
}
