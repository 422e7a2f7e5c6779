/*
 * Asks the server for an unread message count on the trends home screen and shows it through
 * TrendsFragment.updateMsgCount. A failed request makes no view call.
 */
package com.quatatec.get.trends.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.trends.fragment.TrendsFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

/**
 * <p>描述：动态首页</p>
 */
public class TrendsPresenter extends BasePresenter<TrendsFragment> {

    public void loadUnreadCount() {
        // msgTypeString is a fixed comma-separated list of three type codes, so the count covers
        // only those types.
        String content = ParamsBuilder.buildJson(Pair.create("msgTypeString", "3,4,6"));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                content
        );
        HttpHelper.execute(mView,  EHttp.create(HttpApi.class).unreadCount(body), new ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer num) {
                onUnreadCount(num);
            }
            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {

            }

            public void onUnreadCount(Integer num) {
                mView.updateMsgCount(num);
            }
        });
    }
}
