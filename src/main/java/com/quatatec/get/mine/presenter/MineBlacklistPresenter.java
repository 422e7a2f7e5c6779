/*
 * Loads the user's blacklist one page at a time. loadBlacklist sends pageSize and pageNo as a JSON
 * body through HttpHelper. On success, only the list inside BlacklistBean is passed to
 * MineBlackListActivity.onDataLoaded. A failure only calls onLoadFailed.
 */
package com.quatatec.get.mine.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.activity.MineBlackListActivity;
import com.quatatec.get.mine.bean.BlacklistBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class MineBlacklistPresenter extends BasePresenter<MineBlackListActivity> {

    /**
     * This field is public and mutable, and its current value is read on every request. The
     * default is 20 rows per page.
     */
    public int pageSize = 20;

    public void loadBlacklist(int page) {
        // Both numbers are sent as strings. For example, page 3 with the default size gives
        // pageSize "20" and pageNo "3".
        String json = ParamsBuilder.toJson(
                Pair.create("pageSize", pageSize + ""),
                Pair.create("pageNo", page + ""));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).blacklist(requestBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        showBlacklist((BlacklistBean) response);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                        // No toast is shown on failure. The view decides how to present the error.
                        mView.onLoadFailed();
                    }

                    public void showBlacklist(BlacklistBean response) {
                        // 展示黑名单列表
                        mView.onDataLoaded(response.getList());
                    }
                });
    }
}
