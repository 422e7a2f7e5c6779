/*
 * Loads and clears the list of fulfilments on the current user's wishes for the notify fragment.
 * Both requests carry the logged-in user code from InfoUtils and go out as UTF-8 JSON bodies
 * through HttpHelper.execute. Results come back through mView: the list goes to
 * onNotifyListLoaded, with null on failure, and clearing reports a boolean to onClearResult.
 */
package com.quatatec.get.wish.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.wish.bean.WishNotifyConfig;
import com.quatatec.get.wish.fragment.MyWishNotifyFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class MyWishNotifyPresenter extends BasePresenter<MyWishNotifyFragment> {
    public void loadFulfilList(int pageNo, int pageSize) {
        // The fixed emptyState value "0" is sent with every page request. The paging values go
        // with it as decimal strings.
        String values = ParamsBuilder.build(
                Pair.create("releaseUserCode", InfoUtils.getUserCode()),
                Pair.create("emptyState", "0"),
                Pair.create("pageNo", "" + pageNo),
                Pair.create("pageSize", "" + pageSize)
        );
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), values);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).wishFulfilList(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                deliverList((WishNotifyConfig) response);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String message) {
                mView.onNotifyListLoaded(null);
            }

            public void deliverList(WishNotifyConfig config) {
                mView.onNotifyListLoaded(config);
            }
        });
    }

    /**
     * Takes no id, because the request names only the user, so it acts on that user's whole
     * fulfilment list. Success reports true and failure false; the response body is not read.
     */
    public void emptyFulfilList() {
        String values = ParamsBuilder.build(Pair.create("releaseUserCode", InfoUtils.getUserCode()));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), values);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).wishFulfilEmpty(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                onEmptied((Void) response);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String message) {
                mView.onClearResult(false);
            }

            public void onEmptied(Void nothing) {
                mView.onClearResult(true);
            }
        });
    }
}
