/*
 * Runs the network requests behind the "mine" fragment: paging the user's portal trends, deleting
 * and liking a trend, refreshing the cached profile, loading and liking the user declaration,
 * checking a trend by code, and loading the background card. Most methods wrap their parameters in
 * a JSON request body, send it through HttpHelper with an ApiCallback, and report back to the
 * attached MineFragment through mView. The only field is pageSize, which is sent with every trends
 * page request. refreshOnResume also writes the returned profile into shared preferences, so later
 * InfoUtils reads see the new values.
 */
package com.quatatec.get.mine.presenter;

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
import com.quatatec.get.mine.fragment.MineFragment;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.AppContextHolder;
import app.chat.ParamsBuilder;

public class MinePresenter extends BasePresenter<MineFragment> {

    /**
     * Page size sent with each loadTrends request; it is public, so a caller can change it before
     * asking for the next page.
     */
    public int pageSize = 20;//每页显示个数

    /**
     * 我的门户动态
     */
    public void loadTrends(int pageNo, String timestamp, String lastTime) {
        // Every value is sent as a string, so pageNo 3 becomes "3" and the default pageSize
        // becomes "20"; the timestamp argument travels under the key "offset", separate from
        // lastTime.
        String json = ParamsBuilder.toJson(Pair.create("userCode", InfoUtils.getUserCode()),
                Pair.create("pageSize", pageSize + ""),
                Pair.create("pageNo", pageNo + ""),
                Pair.create("offset", timestamp),
                Pair.create("lastTime", lastTime));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).momentUser(body),
                new ApiCallback<TrendsBean>() {
                    @Override
                    public void onSuccess(TrendsBean trendsBean) {
                        mView.onTrendsLoaded(trendsBean);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        // A failed page only ends the loading indicator; no error reaches the view
                        // and no trends are passed on.
                        mView.finishLoading();
                    }
                });
    }

    /**
     * 删除用户动态
     */
    public void deleteTrends(String code, int position) {
        // Only the moment code goes to the server; position is held by the callbacks and handed
        // back unchanged so the view knows which list item to remove.
        String json = ParamsBuilder.toJson(Pair.create("momentCode", code));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).deleteMoment(body),
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        mView.onDeleteSuccess(position);
                    }

                    @Override
                    public void onFailure(ApiException e, String status, String message) {
                        // An ApiException whose code is "0" is treated like success, so the item
                        // is still removed; any other failure code goes to onDeleteFailed.
                        if ("0".equals(e.getCode())) {
                            mView.onDeleteSuccess(position);
                            return;
                        }
                        mView.onDeleteFailed();
                    }
                });
    }

    public void likeTrends(int type, String code, int position) {
        // Unlike loadTrends, the user code is read directly from preferences, with an empty string
        // as the fallback when none is stored.
        String json = ParamsBuilder.toJson(Pair.create("userCode", SPUtils.getString(AppContextHolder.getContext(), "userCode", "")),
                Pair.create("giveUpType", type + ""),
                Pair.create("momentCode", code));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).giveUp(body),
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The reported state is the opposite of the request type: type 0 reports
                        // 1, and any other type (for example 1) reports 0; the boolean marks
                        // whether the request counted as successful.
                        mView.onLikeResult(position, type == 0 ? 1 : 0, true);
                    }

                    @Override
                    public void onFailure(ApiException e, String status, String message) {
                        // As in deleteTrends, a failure with code "0" is reported as success;
                        // every other failure reports the same flipped state with false, so the
                        // view can roll back.
                        if ("0".equals(e.getCode())) {
                            mView.onLikeResult(position, type == 0 ? 1 : 0, true);
                            return;
                        }
                        mView.onLikeResult(position, type == 0 ? 1 : 0, false);
                    }
                });
    }

    /**
     * 用户token获取个人信息
     */
    public void refreshOnResume() {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getUserByToken(),
                new ApiCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // The identity status is stored on every successful response, whether or
                        // not the rest of the profile changed.
                        SPUtils.setString(AppContextHolder.getContext(), "IDENTITY_STATUS", userInfo.getIdentityStatus());//实名认证状态

                        // Birthday, nickname, avatar and avatar-auditing flag are compared with
                        // the cached values; only if at least one differs are all four rewritten
                        // and the view asked to refresh, so an unchanged profile causes no redraw.
                        if (!(userInfo.getBirthDay().equals(InfoUtils.getUserBirthDay()) &&
                                userInfo.getNickname().equals(InfoUtils.getNickName()) &&
                                userInfo.getUserAvatar().equals(InfoUtils.getUserAvatar()) &&
                                (userInfo.getUserAvatarIsAuditing() == InfoUtils.getUserAvatarIsAuditing()))) {
                            SPUtils.setString(AppContextHolder.getContext(), "birthDay", userInfo.getBirthDay());
                            SPUtils.setString(AppContextHolder.getContext(), "nickname", userInfo.getNickname());
                            SPUtils.setString(AppContextHolder.getContext(), "userAvatar", userInfo.getUserAvatar());
                            SPUtils.setBoolean(AppContextHolder.getContext(), "user_avatar_is_auditing", userInfo.getUserAvatarIsAuditing());
                            mView.refreshUserInfo();
                        }
                    }

                    // Failures are ignored, so the cached profile and the view stay as they were.
                    @Override
                    public void onFailure(ApiException e, String status, String message) {

                    }
                });
    }

    /**
     * 用户档案资料获取
     */
    public void loadDeclaration(String code) {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getUserDeclaration(code),
                new ApiCallback<UserDeclarationBean>() {
                    @Override
                    public void onSuccess(UserDeclarationBean declarationBean) {
                        mView.onDeclarationLoaded(declarationBean);
                    }

                    @Override
                    public void onFailure(ApiException e, String status, String message) {
                        mView.onDeclarationFailed();
                    }
                });
    }

    /**
     * The server's Boolean is passed back together with the original item and index so the view
     * can act on that list entry; on failure the view receives no callback.
     */
    public void checkTrends(String code, TrendsBean.TrendsListBean item, int index) {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).monentExit(code),
                new ApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        mView.onCommentResult(result, item, index);
                    }

                    @Override
                    public void onFailure(ApiException e, String status, String message) {

                    }
                });
    }

    /**
     * 用户档案资料点赞和取消点赞
     */
    public void likeDeclaration(String code) {
        String json = ParamsBuilder.toJson(Pair.create("userCode", code));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        // Unlike the other calls here, the first argument is null instead of mView, but both
        // callbacks still report to mView.
        HttpHelper.execute(null, EHttp.create(HttpApi.class).userDeclarationLike(body),
                new ApiCallback<ExpandLikeInfo>() {
                    @Override
                    public void onSuccess(ExpandLikeInfo likeInfo) {
                        // An operation value of 1 reports liked (true); any other value reports
                        // not liked.
                        if (likeInfo.operation == 1) {
                            mView.onLikeUpdate(true);
                        } else {
                            mView.onLikeUpdate(false);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, String status, String message) {
                        mView.onLikeFailed();
                    }
                });
    }

    /**
     * 获取背景卡片
     */
    public void loadInitialData() {
        String json = ParamsBuilder.toJson(Pair.create("userCode", InfoUtils.getUserCode()));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getBackgroundCard(body),
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String url) {
                        mView.updateBackground(url);
                    }

                    @Override
                    public void onFailure(ApiException e, String status, String message) {
                        // A failure passes null as the URL, which gives the view a single update
                        // path for both outcomes.
                        mView.updateBackground(null);
                    }
                });
    }

}
