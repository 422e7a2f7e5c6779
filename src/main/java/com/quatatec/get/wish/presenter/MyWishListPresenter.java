/*
 * Loads a page of the logged-in user's own wish releases for the fragment and deletes one of them.
 * Each method passes key/value pairs to ParamsBuilder.build, sends the resulting string as a UTF-8
 * JSON body through HttpHelper.execute, and answers the fragment through mView from an
 * ApiCallback. Both methods report failure by passing null to the same handler that success uses,
 * so the fragment's handlers must accept null.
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
import com.quatatec.get.wish.bean.WishListConfig;
import com.quatatec.get.wish.fragment.MyWishListFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class MyWishListPresenter extends BasePresenter<MyWishListFragment> {
    /**
     * pageNo and pageSize go out as decimal strings. releaseUserCode is read from InfoUtils at
     * call time, so the list is that of whoever is logged in when the call is made.
     */
    public void loadWishReleaseList(int pageNo, int pageSize) {
        String values = ParamsBuilder.build(
                Pair.create("releaseUserCode", InfoUtils.getUserCode()),
                Pair.create("pageNo", "" + pageNo),
                Pair.create("pageSize", "" + pageSize)
        );
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), values);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).userWishReleaseList(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                deliverList((WishListConfig) response);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String message) {
                // A failed load arrives as a null config through the same handler as a successful
                // one.
                mView.onWishListLoaded(null);
            }

            public void deliverList(WishListConfig config) {
                mView.onWishListLoaded(config);
            }
        });
    }

    public void deleteWish(String wishReleaseId) {
        String values = ParamsBuilder.build(
                Pair.create("wishReleaseId", wishReleaseId),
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
                mView.onDeleteResult(null);
            }

            // On success the id that was sent is handed back. A non-null argument to
            // onDeleteResult therefore names the removed wish, while null means the delete failed.
            public void onDeleted(Void nothing) {
                mView.onDeleteResult(wishReleaseId);
            }
        });
    }
}
