/*
 * Feeds the wish list activity. It pages wish releases by a time cursor, deletes a wish, and
 * tracks a count of fulfilments on the current user's wishes. loadFulfilCount and markFulfilSeen
 * work as a pair: the first shows the count, and the second hides it once the server accepts the
 * request. Every request is a UTF-8 JSON body sent through HttpHelper.execute. Every failure
 * callback here is empty, so a failed request leaves the activity as it was.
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
import com.quatatec.get.wish.activity.WishListActivity;
import com.quatatec.get.wish.bean.WishBean;
import com.quatatec.get.wish.bean.WishNotifyConfig;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class WishListPresenter extends BasePresenter<WishListActivity> {
    /**
     * Fixed page size for loadWishList; nothing in this class changes it.
     */
    private int pageSize = 20;

    /**
     * Paging uses lastTime, passed as given, instead of a page number. The cursor for the next
     * page must come from the caller.
     */
    public void loadWishList(String lastTime) {
        String values = ParamsBuilder.build(Pair.create("pageSize", "" + pageSize), Pair.create("lastTime", lastTime));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), values);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getWishReleaseList(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                deliverWishList((WishBean) response);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String message) {
            }

            public void deliverWishList(WishBean bean) {
                mView.showWishList(bean);
            }
        });
    }

    /**
     * releaseUserCode comes from the caller rather than from InfoUtils. The callback is typed
     * ApiCallback<Void>, and on success the captured id goes to removeWish so the activity can
     * drop that entry.
     */
    public void deleteWish(final String wishReleaseId, String releaseUserCode) {
        String values = ParamsBuilder.build(Pair.create("wishReleaseId", wishReleaseId), Pair.create("releaseUserCode", releaseUserCode));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), values);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).wishReleaseDelete(body), new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                mView.removeWish(wishReleaseId);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String message) {
            }
        });
    }

    /**
     * Asks for page 1 with size 1, and the count shown is the response's totalSize rather than the
     * length of the returned list. emptyState and seeState are both sent as the fixed value "0".
     */
    public void loadFulfilCount() {
        String values = ParamsBuilder.build(
                Pair.create("releaseUserCode", InfoUtils.getUserCode()),
                Pair.create("emptyState", "0"),
                Pair.create("pageNo", "1"),
                Pair.create("pageSize", "1"),
                Pair.create("seeState", "0")
        );
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), values);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).wishFulfilList(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                deliverCount((WishNotifyConfig) response);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String message) {
            }

            public void deliverCount(WishNotifyConfig config) {
                mView.setWishCount(config.totalSize);
            }
        });
    }

    public void markFulfilSeen() {
        String values = ParamsBuilder.build(Pair.create("releaseUserCode", InfoUtils.getUserCode()));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), values);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).wishFulfilHasSee(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                deliverSeen((Void) response);
            }

            public void deliverSeen(Void nothing) {
                mView.hideWishCount();
            }

            @Override
            public void onFailure(ApiException e, String errCode, String message) {
            }
        });
    }
}
