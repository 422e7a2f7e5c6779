/*
 * Backs the wish detail activity by loading a page of fulfilments for one wish and by deleting
 * that wish. Both requests carry the logged-in user code from InfoUtils and go out as UTF-8 JSON
 * bodies through HttpHelper.execute. Results reach the activity through mView.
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
import com.quatatec.get.wish.activity.WishDetailActivity;
import com.quatatec.get.wish.bean.WishNotifyConfig;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class WishDetailPresenter extends BasePresenter<WishDetailActivity> {
    /**
     * Uses the same wishFulfilList endpoint as the notify list but narrows it with wishReleaseId.
     * The page goes to showReplyPage, and a failed load is passed as null through that same call.
     */
    public void loadWishFulfilList(int pageNo, int pageSize, String wishId) {
        String values = ParamsBuilder.build(
                Pair.create("releaseUserCode", InfoUtils.getUserCode()),
                Pair.create("wishReleaseId", wishId),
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
                mView.showReplyPage(null);
            }

            public void deliverList(WishNotifyConfig config) {
                mView.showReplyPage(config);
            }
        });
    }

    /**
     * Unlike MyWishListPresenter.deleteWish, this reports a boolean instead of echoing the id:
     * true on success, false on failure. The response body is cast to Void and not read.
     */
    public void deleteWish(String wishId) {
        String values = ParamsBuilder.build(
                Pair.create("wishReleaseId", wishId),
                Pair.create("releaseUserCode", InfoUtils.getUserCode())
        );
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), values);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).wishReleaseDelete(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                onDeleted((Void) response);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String message) {
                mView.onDeleteResult(false);
            }

            public void onDeleted(Void nothing) {
                mView.onDeleteResult(true);
            }
        });
    }
}
