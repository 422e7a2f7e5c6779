/*
 * Drives the user center screen. It loads the signed-in user's profile, a user's moments page by
 * page, that user's declaration and background card, and it sends giveUp, declaration-like, exit
 * and delete requests. Each method sends a JSON body or passes an argument straight to an HttpApi
 * call through HttpHelper.execute. An anonymous ApiCallback then casts the payload and calls a
 * MySelfCenterActivity method on mView. Values the view needs back, such as the list position and
 * the bean, are captured as final parameters, so the callbacks can report which row a result
 * belongs to. loadUserInfo also writes profile fields through SPUtils before updating the view.
 */
package com.quatatec.get.trends.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.main.bean.ExpandLikeInfo;
import com.quatatec.get.mine.bean.UserDeclarationBean;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.trends.activity.MySelfCenterActivity;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.utils.SPUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.AppContextHolder;
import app.chat.ParamsBuilder;

public class MySelfCenterPresenter extends BasePresenter<MySelfCenterActivity> {


    public void loadUserInfo(String userToken) {

        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getUserByToken(),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        showUserInfo((UserInfo) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {

                    }

                    // Caches five profile fields through SPUtils under fixed keys first, so they
                    // are already written when updateUserInfo runs.
                    public void showUserInfo(UserInfo result) {
                        SPUtils.setString(AppContextHolder.getContext(), "IDENTITY_STATUS", result.getIdentityStatus());
                        SPUtils.setString(AppContextHolder.getContext(), "birthDay", result.getBirthDay());
                        SPUtils.setString(AppContextHolder.getContext(), "nickname", result.getNickname());
                        SPUtils.setString(AppContextHolder.getContext(), "userAvatar", result.getUserAvatar());
                        SPUtils.setBoolean(AppContextHolder.getContext(), "user_avatar_is_auditing", result.getUserAvatarIsAuditing());
                        mView.updateUserInfo(result);
                    }
                });
    }

    /**
     * The user, topic and entry type are sent as userCode, topicCode and enterType, with pageSize
     * fixed at "20" and pageNo as text; page 3 goes out as "3".
     */
    public void loadUserMoments(int pageNo, String userCode, String id, String type) {

        String param = ParamsBuilder.toJson(
                Pair.create("userCode", userCode),
                Pair.create("pageSize", "20"),
                Pair.create("pageNo", "" + pageNo),
                Pair.create("topicCode", id),
                Pair.create("enterType", type)
        );
        RequestBody bodyRequest = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), param);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).momentUser(bodyRequest),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        showTrends((TrendsBean) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {

                    }

                    public void showTrends(TrendsBean result) {
                        mView.onTrendsLoaded(result);
                    }
                });
    }



    /**
     * position and giveUpType are final so the callback can tell the view which row changed and to
     * what value.
     */
    public void giveUpMoment(final int giveUpType, String momentCode, final int position) {
        // The user code comes from SPUtils here, whereas the other requests in these presenters
        // read it from InfoUtils.
        String param = ParamsBuilder.toJson(
                Pair.create("userCode", SPUtils.getString(AppContextHolder.getContext(), "userCode", "")),
                Pair.create("giveUpType", "" + giveUpType),
                Pair.create("momentCode", momentCode)
        );
        RequestBody bodyRequest = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), param);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).giveUp(bodyRequest),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onGiveUpResult((String) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        // The view always gets the flipped value for the same row, and only the
                        // last flag differs. For giveUpType 1 at position 4, a failure with code
                        // "500" calls onLikeResult(4, 0, false), while code "0" or a success
                        // passes true.
                        if ("0".equals(e.getCode())) {
                            mView.onLikeResult(position, giveUpType == 0 ? 1 : 0, true);
                        } else {
                            mView.onLikeResult(position, giveUpType == 0 ? 1 : 0, false);
                        }
                    }

                    public void onGiveUpResult(String result) {
                        mView.onLikeResult(position, giveUpType == 0 ? 1 : 0, true);
                    }
                });
    }

    /**
     * Any failure calls onDeclarationHidden; a success needs a UserDeclarationBean payload for
     * onDeclarationLoaded.
     */
    public void loadUserDeclaration(String userCode) {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getUserDeclaration(userCode),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        showDeclaration((UserDeclarationBean) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        mView.onDeclarationHidden();
                    }

                    public void showDeclaration(UserDeclarationBean result) {
                        mView.onDeclarationLoaded(result);
                    }
                });
    }

    /**
     * The moment code is passed directly, and the bean and position are captured so openComment
     * receives them with the server's Boolean answer.
     */
    public void exitMoment(String momentCode, final TrendsBean.TrendsListBean trendsListBean, final int position) {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).monentExit(momentCode),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onExited((Boolean) data);
                    }

                    public void onExited(Boolean result) {
                        mView.openComment(result, trendsListBean, position);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {

                    }
                });
    }



    /**
     * Success and a failure with exception code "0" both end in finishRefresh; other failures
     * leave the view untouched.
     */
    public void deleteMoment(String momentCode) {
        String param = ParamsBuilder.toJson(
                Pair.create("momentCode", momentCode)
        );
        RequestBody bodyRequest = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), param);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).deleteMoment(bodyRequest),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onDeleted((String) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        if ("0".equals(e.getCode())) {
                            mView.finishRefresh();
                        }
                    }

                    public void onDeleted(String result) {
                        mView.finishRefresh();
                    }
                });
    }




    /**
     * Any failure calls resetLiking; on success the payload must be an ExpandLikeInfo.
     */
    public void likeUserDeclaration(String userCode) {
        String param = ParamsBuilder.toJson(
                Pair.create("userCode", userCode)
        );
        RequestBody bodyRequest = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), param);
        HttpHelper.execute(null, EHttp.create(HttpApi.class).userDeclarationLike(bodyRequest),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        showLike((ExpandLikeInfo) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        mView.resetLiking();
                    }

                    public void showLike(ExpandLikeInfo result) {
                        // An operation equal to 1 toggles the like on; 0 or any other value
                        // toggles it off.
                        if (result.operation == 1) {
                            mView.onLikeToggled(true);
                        } else {
                            mView.onLikeToggled(false);
                        }
                    }
                });
    }



    /**
     * The payload is a String handed unchanged to loadBackground.
     */
    public void loadBackgroundCard(String userCode) {
        String param = ParamsBuilder.toJson(
                Pair.create("userCode", userCode)
        );
        RequestBody bodyRequest = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), param);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getBackgroundCard(bodyRequest),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        showBackgroundCard((String) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {

                    }

                    public void showBackgroundCard(String result) {
                        mView.loadBackground(result);
                    }
                });
    }
}
