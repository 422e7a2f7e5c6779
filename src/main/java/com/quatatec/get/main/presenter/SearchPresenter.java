/*
 * Feeds SearchActivity with recommended content, user search results and search hint words. Each
 * call puts uid, and for user search the keyword too, into a fastjson object and posts it as a
 * JSON body to the user service. On failure, recommendations report an error to the activity, user
 * search shows a toast, and hint words fail silently.
 */
package com.quatatec.get.main.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.main.activity.SearchActivity;
import com.quatatec.get.main.bean.SearchRecommendBean;
import com.quatatec.get.main.bean.SearchUserListBean;
import com.quatatec.get.main.bean.SearchWordsBean;

import okhttp3.RequestBody;

import app.chat.ApiManager;
import app.chat.ToastUtils;

public class SearchPresenter extends BasePresenter<SearchActivity> {
    /**
     * On success it switches the activity to its content view before showing the recommendation.
     * On failure the server message goes to onSearchError with a null second argument.
     */
    public void loadRecommend(String uid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toJSONString());

        HttpHelper.executeExtra(mView, ApiManager.getUserService().getSearchRecommend(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                onSuccess((SearchRecommendBean) o);
            }

            @Override
            public void onFailure(ApiException exception, String code, String message) {
                mView.onSearchError(message, null);
            }

            public void onSuccess(SearchRecommendBean recommendBean) {
                mView.showContentView();
                mView.showRecommend(recommendBean);
            }

            // Only calls the base onComplete, which does the same as not overriding it.
            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }


    /**
     * Sends keyword and uid and passes the result list bean to the activity. A failure shows the
     * server message as a toast and leaves the screen as it was.
     */
    public void searchUsers(String keyword, String uid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("keyword", keyword);
        jsonObject.put("uid", uid);
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toJSONString());
                HttpHelper.executeExtra(mView, ApiManager.getUserService().searchUsers(requestBody), new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onSuccess((SearchUserListBean) o);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                        ToastUtils.show(message);
                    }

                    public void onSuccess(SearchUserListBean searchUserListBean) {
                        Log.e("5555555", "SearchPresenter onSuccess" + searchUserListBean);
                        // The bean is passed on without a null check, so a null result reaches
                        // showSearchResult.
                        mView.showSearchResult(searchUserListBean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Loads the words for the search box hint. A null bean or a failure leaves the current hint
     * unchanged.
     */
    public void loadSearchWords(String uid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toJSONString());
                HttpHelper.executeExtra(mView, ApiManager.getUserService().getSearchWords(requestBody),
                        new ApiCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                onSuccess((SearchWordsBean) o);
                            }

                            @Override
                            public void onFailure(ApiException exception, String code, String message) {

                            }

                            public void onSuccess(SearchWordsBean searchWordsBean) {
                                if (searchWordsBean != null) {
                                    mView.setSearchHint(searchWordsBean);
                                }
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }
                        });
    }
}
