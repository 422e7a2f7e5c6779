/*
 * Backs the wish publishing screen with three independent requests: a page of recommended wish
 * configs, the current user's wish count for the day, and the publish call itself. Each builds its
 * parameters with ParamsBuilder.build, sends them as a UTF-8 JSON body through HttpHelper.execute,
 * and hands a typed result to the activity through mView. No failure reaches the activity as an
 * error. Each method maps failure to a fallback value instead: null for configs, zero for the
 * count, false for publishing.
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
import com.quatatec.get.wish.activity.PublishWishActivity;
import com.quatatec.get.wish.bean.RecommendWishConfig;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class PublishWishPresenter extends BasePresenter<PublishWishActivity> {
    /**
     * Unlike the other requests in this class, this one sends no user code. Only pageNo and
     * pageSize go out, as decimal strings.
     */
    public void loadWishConfigs(int pageNo, int pageSize) {
        String values = ParamsBuilder.build(Pair.create("pageNo", "" + pageNo), Pair.create("pageSize", "" + pageSize));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), values);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).wishConfigList(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                deliverConfig((RecommendWishConfig) response);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String message) {
                mView.onWishConfigLoaded(null);
            }

            public void deliverConfig(RecommendWishConfig config) {
                mView.onWishConfigLoaded(config);
            }
        });
    }

    public void loadSameDayWishCount() {
        String values = ParamsBuilder.build(Pair.create("userCode", InfoUtils.getUserCode()));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), values);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).sameDayWishCount(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                deliverCount((Integer) response);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String message) {
                // A failed count is shown as zero. The activity gets the same call on both paths
                // and cannot tell a failure from a real count of zero.
                mView.showWishCount(Integer.valueOf(0));
            }

            public void deliverCount(Integer count) {
                mView.showWishCount(count);
            }
        });
    }

    /**
     * The release is filed under the logged-in user's code. The response body is cast to Void and
     * never read, so the activity learns only true on success or false on failure.
     */
    public void publishWish(String wishContent, String wishConfigId) {
        String values = ParamsBuilder.build(
                Pair.create("wishConfigId", wishConfigId),
                Pair.create("releaseUserCode", InfoUtils.getUserCode()),
                Pair.create("wishReleaseContent", wishContent)
        );
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), values);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).wishRelease(body), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                deliverResult((Void) response);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String message) {
                mView.onPublishResult(false);
            }

            public void deliverResult(Void nothing) {
                mView.onPublishResult(true);
            }
        });
    }
}
