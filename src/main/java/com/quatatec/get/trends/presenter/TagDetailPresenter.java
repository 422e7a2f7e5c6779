/*
 * Serves TagDetailActivity's list of moments for one topic. loadTopicMoments pages through the
 * list, and the other methods act on one item identified by momentCode and its list position. Each
 * callback hands the position back so the activity can update that row. Requests are JSON bodies
 * from ParamsBuilder posted through HttpHelper. For likes and deletes, a failure carrying
 * ApiException code "0" is handled as success.
 */
package com.quatatec.get.trends.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.trends.activity.TagDetailActivity;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.utils.SPUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.AppContextHolder;
import app.chat.ParamsBuilder;

public class TagDetailPresenter extends BasePresenter<TagDetailActivity> {

    /**
     * Always requests 20 items with recommend set to "2", forwarding offset and lastTime
     * unchanged. On failure the view is not notified.
     */
    public void loadTopicMoments(int pageNo, String topicCode, String offset, String lastTime) {
        String strPark = ParamsBuilder.build(Pair.create("pageSize", "20"),
                Pair.create("pageNo", pageNo+""),
                Pair.create("topicCode",topicCode),
                Pair.create("offset", offset),
                Pair.create("lastTime", lastTime),
                Pair.create("recommend","2"));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strPark);

        HttpHelper.execute(mView,EHttp.create(HttpApi.class).momentTopic(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleTopic((TrendsBean) data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
            }

            public void handleTopic(TrendsBean trends) {
                // trends must be non-null, since getTotal() is called on it before the activity
                // receives it.
                mView.onTrendsLoaded(trends, trends.getTotal());
            }
        });
    }

    /**
     * Same flow as the profile page. The user code comes from SPUtils "userCode", or "" if unset.
     * onGiveUpResult gets the flipped state: 1 when giveUpType is 0, else 0. It is paired with
     * true for success or a code "0" failure, and false for any other failure.
     */
    public void giveUpMoment(int giveUpType, String momentCode, int position) {
        String strPark = ParamsBuilder.build(Pair.create("userCode", SPUtils.getString(AppContextHolder.getContext(), "userCode", "")),
            Pair.create("giveUpType", giveUpType + ""),
                Pair.create("momentCode", momentCode));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strPark);

        HttpHelper.execute(mView,EHttp.create(HttpApi.class).giveUp(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((String) data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                if ("0".equals(e.getCode())) {
                    mView.onGiveUpResult(position, giveUpType == 0 ? 1 : 0, true);
                } else {
                    mView.onGiveUpResult(position, giveUpType == 0 ? 1 : 0, false);
                }
            }

            public void handleResult(String r) {
                mView.onGiveUpResult(position, giveUpType == 0 ? 1 : 0, true);
            }
        });
    }

    /**
     * The row at position is removed on success or on a code "0" failure; any other failure keeps
     * it.
     */
    public void deleteMoment(String momentCode, int position) {
        String strPark = ParamsBuilder.build(Pair.create("momentCode", momentCode));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strPark);
        HttpHelper.execute(mView,EHttp.create(HttpApi.class).deleteMoment(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleDelete((String) data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                if ("0".equals(e.getCode())) {
                    mView.removeItem(position);
                }
            }

            public void handleDelete(String r) {
                mView.removeItem(position);
            }
        });
    }

    /**
     * Forwards whether momentCode still exists, with the item and its position, to
     * onCommentResult. On failure nothing is sent.
     */
    public void checkMomentExit(String momentCode, TrendsBean.TrendsListBean trends, int position) {
        HttpHelper.execute(mView,EHttp.create(HttpApi.class).monentExit(momentCode), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleExit((Boolean) data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

            }

            public void handleExit(Boolean moment) {
                mView.onCommentResult(moment, trends, position);
            }
        });
    }


}
