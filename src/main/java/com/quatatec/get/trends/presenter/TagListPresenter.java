/*
 * Backs the topic detail screen by turning each user action into one HTTP call through HttpHelper
 * and sending the reply to a method of the TagListActivity held in mView. Request bodies are JSON
 * strings built by ParamsBuilder and sent as UTF-8 JSON, and endpoints come from an HttpApi proxy
 * made by EHttp. Each anonymous ApiCallback captures the caller's position, type or bean, so the
 * view can update the right list row when the reply arrives. The presenter keeps no state of its
 * own beyond the inherited view reference.
 */
package com.quatatec.get.trends.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.trends.activity.TagListActivity;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.utils.DataRequestUtils;
import com.quatatec.get.utils.SPUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.AppContextHolder;
import app.chat.ParamsBuilder;

/**
 * <p>描述：话题详情页</p>
 */
public class TagListPresenter extends BasePresenter<TagListActivity> {

    /**
     * Fetches a count for the given topic code and hands it to the view. Unlike the other calls in
     * this class, it passes the presenter itself rather than mView as the first argument to
     * HttpHelper.execute.
     */
    public void loadTopicInfoNum(String topicCode) {
        HttpHelper.execute(this, EHttp.create(HttpApi.class).topicInfoNum(topicCode), new ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer num) {
                showTopicInfoNum(num);
            }

            // A failed request makes no view call, so the view keeps whatever count it already
            // shows.
            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {

            }
        });
    }

    private void showTopicInfoNum(Integer num) {
        mView.showTopicNum(num);
    }

    /**
     * Requests one page of moments for a topic, with the page size fixed at "20". Numbers are sent
     * as strings, so pageNo 2 with recommend 1 sends "2" and "1". offset and lastTime are passed
     * through from the caller unchanged.
     */
    public void loadMomentTopic(int pageNo, String topicCode, int recommend, String offset, String lastTime) {
        String content = ParamsBuilder.buildJson(Pair.create("pageSize", "20"),
                Pair.create("pageNo", pageNo+""),
                Pair.create("topicCode", topicCode),
                Pair.create("offset", offset),
                Pair.create("lastTime", lastTime),

                Pair.create("recommend", recommend + ""));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                content
        );
        HttpHelper.execute(mView,  EHttp.create(HttpApi.class).momentTopic(body), new ApiCallback<TrendsBean>() {
            @Override
            public void onSuccess(TrendsBean trendsBean) {
                showMomentTopic(trendsBean);
            }
            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {
                // On failure the view is told to end its load-more state as if the page were
                // empty.
                mView.finishLoadMoreEmpty();
            }
        });
    }

    /**
     * 显示话题列表
     */
    private void showMomentTopic(TrendsBean trendsBean) {
        mView.onTopicsLoaded(trendsBean);
    }

    /**
     * The parameters are final so the anonymous callback can capture them. The user code is read
     * from SPUtils under the key "userCode", with an empty string as the default.
     */
    public void giveUpMoment(final int giveUpType, String momentCode, final int position) {
        String content = ParamsBuilder.buildJson(
                Pair.create("userCode", SPUtils.getString(AppContextHolder.getContext(), "userCode", "")),
                Pair.create("giveUpType", giveUpType + ""),
                Pair.create("momentCode", momentCode));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                content
        );
        HttpHelper.execute(mView,  EHttp.create(HttpApi.class).giveUp(body), new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                onGiveUpSuccess(s);
            }
            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {
                // An ApiException whose code is "0" is reported exactly like onSuccess, and any
                // other code reports false. The second argument is the opposite of the requested
                // type: giveUpType 0 gives 1, and any other value gives 0.
                if ("0".equals(e.getCode())) {
                    mView.onGiveUpResult(position, giveUpType==0?1:0, true);
                } else {
                    mView.onGiveUpResult(position, giveUpType==0?1:0, false);
                }
            }

            public void onGiveUpSuccess(String result) {
                mView.onGiveUpResult(position, giveUpType==0?1:0, true);
            }
        });
    }

    /**
     * Queries monentExit for the moment code and passes the Boolean reply, together with the
     * original bean and row position, to openComments.
     */
    public void exitMoment(String momentCode, TrendsBean.TrendsListBean bean, int position) {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).monentExit(momentCode), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                onExitResult(aBoolean);
            }

            // On failure openComments is not called.
            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {

            }

            public void onExitResult(Boolean result) {
                mView.openComments(result, bean, position);
            }
        });
    }

    /**
     * DataRequestUtils resolves the user code, and the id it reports goes through the method
     * reference to open that user's personal center.
     */
    public void loadRelationShipUser(String userCode) {
        DataRequestUtils.getRelationShipUser(userCode, this::showRelationShipUser);
    }

    private void showRelationShipUser(String id) {
        mView.openPersonalCenter(id);
    }

    /**
     * Deletes a moment and removes its row at position.
     */
    public void deleteMoment(String momentCode, int position) {
        String content = ParamsBuilder.buildJson(Pair.create("momentCode", momentCode));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        HttpHelper.execute(mView,  EHttp.create(HttpApi.class).deleteMoment(body), new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                onDeleteSuccess(s);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {
                // A failure whose exception code is "0" also removes the row. Any other failure
                // leaves the list unchanged.
                if ("0".equals(e.getCode())) {
                    mView.removeItem(position);
                }
            }

            public void onDeleteSuccess(String result) {
                mView.removeItem(position);
            }
        });
    }
}
