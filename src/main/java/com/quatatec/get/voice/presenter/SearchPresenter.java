/*
 * Searches songs one page at a time by singer or by title, and passes the result bean to the
 * activity's showResults. Failed requests get no callback, so the screen keeps its previous
 * results.
 */
package com.quatatec.get.voice.presenter;

import android.content.Context;
import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.voice.activity.SearchActivity;
import com.quatatec.get.voice.bean.SearchResultBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class SearchPresenter extends BasePresenter<SearchActivity> {

    /**
     * searchType 1 sends the key as singer; any other value sends the same key as title. Page size
     * is fixed at 10, so pageNo 3 asks for results 21 to 30.
     */
    public void search(Context context, String searchKey, int pageNo, int searchType) {
        String params;
        if (searchType == 1) {
            params = ParamsBuilder.build(
                    Pair.create("singer", searchKey),
                    Pair.create("pageSize", "10"),
                    Pair.create("pageNo", String.valueOf(pageNo)));
        } else {
            params = ParamsBuilder.build(
                    Pair.create("title", searchKey),
                    Pair.create("pageSize", "10"),
                    Pair.create("pageNo", String.valueOf(pageNo)));
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        HttpHelper.execute(context, EHttp.create(HttpApi.class).getSearchResultList(body), new ApiCallback<SearchResultBean>() {
            @Override
            public void onSuccess(SearchResultBean resultBean) {
                onSearchLoaded(resultBean);
            }

            @Override
            public void onFailure(ApiException ex, String errorCode, String errorMsg) {

            }

            // The result is passed on without any check, so an empty page reaches showResults as
            // it is.
            public void onSearchLoaded(SearchResultBean resultBean) {
                mView.showResults(resultBean);
            }
        });
    }
}
