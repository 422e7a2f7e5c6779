/*
 * Sends moment requests (delete, topic page load, give-up, exit) and a relationship lookup, and
 * reports each outcome to the attached TopicFragment through mView. Most calls turn key/value
 * pairs into a JSON string with ParamsBuilder and wrap it as an application/json RequestBody. They
 * then pass the HttpApi call plus a callback to HttpHelper.execute along with mView.
 */
package com.quatatec.get.trends.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.trends.fragment.TopicFragment;
import com.quatatec.get.utils.DataRequestUtils;
import com.quatatec.get.utils.SPUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.AppContextHolder;
import app.chat.ParamsBuilder;

public class TopicPresenter extends BasePresenter<TopicFragment> {

    /**
     * Deletes one moment on the server, then removes the row at position. The index is captured at
     * call time, so it must still match that row when the reply arrives.
     */
    public void deleteMoment(String momentCode, final int position) {
        String reqData = ParamsBuilder.toJson(
                Pair.create("momentCode", momentCode));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqData);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).deleteMoment(body), new ApiCallback<String>() {

            @Override
            public void onSuccess(String data) {
                onDeleteSuccess(data);
            }

            public void onDeleteSuccess(String data) {
                mView.removeItem(position);
            }

            // The exception's own code is checked, not the code argument, and any other failure
            // leaves the list as it is.
            @Override
            public void onFailure(ApiException e, String msg, String code) {
                // a "0" error code still means the moment was deleted
                if ("0".equals(e.getCode())) {
                    mView.removeItem(position);
                }
            }
        });
    }


    /**
     * Loads a 20-item page of a topic's moments for page pn. offset and lastTime are sent
     * unchanged, so paging state stays with the caller.
     */
    public void loadMomentTopic(int pn, String topicCode, final int recommendType, String offset, String lastTime) {
        String reqData = ParamsBuilder.toJson(
                Pair.create("pageSize", "20"),
                Pair.create("pageNo", pn + ""),
                Pair.create("topicCode", topicCode),
                Pair.create("offset", offset),
                Pair.create("lastTime", lastTime),
                Pair.create("recommend", recommendType + "")
        );
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqData);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).momentTopic(body), new ApiCallback<TrendsBean>() {

            @Override
            public void onSuccess(TrendsBean data) {
                showTrends(data);
            }

            public void showTrends(TrendsBean data) {
                mView.onTrendsLoaded(data);
            }

            @Override
            public void onFailure(ApiException e, String msg, String code) {
                // Failure only hides the loading indicator: onTrendsLoaded is not called and no
                // message is shown.
                mView.hideLoading();
            }
        });
    }

    /**
     * Sends a give-up request with the user code from shared preferences, or an empty string if
     * none is saved. The fragment gets the flipped type in every case: giveUpType 0 gives 1 and
     * any other value gives 0, e.g. 2 gives 0.
     */
    public void giveUp(final int giveUpType, String momentCode, final int position) {
        String reqData = ParamsBuilder.toJson(
                Pair.create("userCode", SPUtils.getString(AppContextHolder.getContext(), "userCode", "")),
                Pair.create("giveUpType", giveUpType + ""),
                Pair.create("momentCode", momentCode)
        );
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqData);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).giveUp(body), new ApiCallback<String>() {

            @Override
            public void onSuccess(String data) {
                onGiveUpSuccess(data);
            }

            public void onGiveUpSuccess(String data) {
                mView.onGiveUpResult(position, giveUpType == 0 ? 1 : 0, true);
            }

            @Override
            public void onFailure(ApiException e, String msg, String code) {
                // Error code "0" counts as success here too, so the third argument is true. Other
                // codes pass false with the same flipped type.
                if ("0".equals(e.getCode())) {
                    mView.onGiveUpResult(position, giveUpType == 0 ? 1 : 0, true);
                } else {
                    mView.onGiveUpResult(position, giveUpType == 0 ? 1 : 0, false);
                }
            }
        });
    }

    /**
     * Sends momentCode directly rather than as a JSON body, and hands the server's Boolean and the
     * given listBean to onCommentResult. Failures are ignored, so the fragment gets no call then.
     */
    public void exitMoment(String momentCode, final TrendsBean.TrendsListBean listBean) {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).monentExit(momentCode), new ApiCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean data) {
                onExitSuccess(data);
            }

            public void onExitSuccess(Boolean data) {
                mView.onCommentResult(data, listBean);
            }

            @Override
            public void onFailure(ApiException e, String msg, String code) {
            }
        });
    }
    private void showMessage(String msg) {
        mView.openUserCenter(msg);
    }

    /**
     * Fetches related users for onlineCode and passes the callback's message to openUserCenter via
     * showMessage.
     */
    public void loadRelationUsers(String onlineCode) {
        DataRequestUtils.getRelationShipUser(onlineCode, msg -> showMessage(msg));
    }
}
