/*
 * Runs the home screen's independent network requests and hands each result to a HomeFragment
 * method. Each call builds a request on the HttpApi service created by EHttp and passes it to
 * HttpHelper.execute with an ApiCallback. The first four pass the view as the first argument and
 * the last four pass the presenter. Most failures feed the view a fallback: a tag cloud, 0, null,
 * mood 2, a filters-loaded mark, or a new purpose request. The declaration and dictionary requests
 * ignore failures. loadDict updates no view and instead stores server settings in CacheStore and
 * through SPUtils.
 */
package com.quatatec.get.main.presenter;

import android.text.TextUtils;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.main.bean.DictBean;
import com.quatatec.get.main.bean.EntranceInfo;
import com.quatatec.get.main.bean.FilterBean;
import com.quatatec.get.main.bean.SocailPurposeBean;
import com.quatatec.get.main.fragment.HomeFragment;
import com.quatatec.get.mine.bean.UserDeclarationBean;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;

import java.util.HashMap;
import java.util.List;

import app.chat.AppContextHolder;
import app.chat.CacheStore;

public class HomePresenter extends BasePresenter<HomeFragment> {

    /**
     * Sends the chosen purpose as "socialPurpose" and gives the returned users to updateUsers. On
     * failure the view shows its tag cloud instead.
     */
    public void loadUserList(String socialPurpose) {
        HashMap<String, String> params = new HashMap<>();
        params.put("socialPurpose", socialPurpose);

        HttpHelper.execute(mView, EHttp.create(HttpApi.class).userListSwitch(params), new ApiCallback<List<UserInfo>>() {

            @Override
            public void onSuccess(List<UserInfo> bean) {
                onUsersLoaded(bean);
            }

            public void onUsersLoaded(List<UserInfo> bean) {
                mView.updateUsers(bean);
            }

            @Override
            public void onFailure(ApiException e, String message, String extra) {
                mView.showTagCloud();
            }
        });
    }

    /**
     * The isShowHint result is passed to the view's onEmotionIdReceived. A failure passes 0, so
     * the view receives a value on either path.
     */
    public void loadShowHint() {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).isShowHint(), new ApiCallback<Integer>() {

            @Override
            public void onSuccess(Integer bean) {
                onEmotionIdReceived(bean);
            }

            public void onEmotionIdReceived(Integer bean) {
                mView.onEmotionIdReceived(bean);
            }

            @Override
            public void onFailure(ApiException e, String message, String extra) {
                mView.onEmotionIdReceived(0);
            }
        });
    }

    /**
     * onFailure does nothing, so a failed request leaves the shown declaration as it was.
     */
    public void loadUserDeclaration(String userCode) {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getUserDeclaration(userCode), new ApiCallback<UserDeclarationBean>() {

            @Override
            public void onSuccess(UserDeclarationBean bean) {
                onDeclarationLoaded(bean);
            }

            public void onDeclarationLoaded(UserDeclarationBean bean) {
                mView.setDeclaration(bean);

            }

            @Override
            public void onFailure(ApiException e, String message, String extra) {
            }
        });
    }

    /**
     * On failure setEntrances receives null, so the view has to accept null as well as a list.
     */
    public void loadEntranceInfo() {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getEntranceInfo(), new ApiCallback<List<EntranceInfo>>() {

            @Override
            public void onSuccess(List<EntranceInfo> bean) {
                onEntrancesLoaded(bean);
            }

            public void onEntrancesLoaded(List<EntranceInfo> bean) {
                mView.setEntrances(bean);
            }

            @Override
            public void onFailure(ApiException e, String message, String extra) {
                mView.setEntrances(null);
            }
        });
    }

    /**
     * A failed mood request falls back to state 2.
     */
    public void loadMoodState() {
        HttpHelper.execute(this, EHttp.create(HttpApi.class).getMoodState(), new ApiCallback<Integer>() {

            @Override
            public void onSuccess(Integer bean) {
                onMoodLoaded(bean);
            }

            public void onMoodLoaded(Integer bean) {
                mView.setEmotion(bean);
            }

            @Override
            public void onFailure(ApiException e, String message, String extra) {
                mView.setEmotion(2);
            }
        });
    }

    /**
     * On failure no filters are set, but markFiltersLoaded is still called.
     */
    public void loadSocialPurposeTypes() {
        HttpHelper.execute(this, EHttp.create(HttpApi.class).socialPurposeTypes(), new ApiCallback<List<FilterBean>>() {

            @Override
            public void onSuccess(List<FilterBean> bean) {
                onFiltersLoaded(bean);
            }

            public void onFiltersLoaded(List<FilterBean> bean) {
                mView.setFilters(bean);
            }

            @Override
            public void onFailure(ApiException e, String message, String extra) {
                mView.markFiltersLoaded();
            }
        });

    }

    /**
     * Asks for the current user's purpose by their user code. On failure the view's
     * requestPurposes is called.
     */
    public void loadUserSocialPurpose() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userCode", InfoUtils.getUserCode());

        HttpHelper.execute(this, EHttp.create(HttpApi.class).getUserSocialPurpose(params), new ApiCallback<SocailPurposeBean>() {

            @Override
            public void onSuccess(SocailPurposeBean bean) {
                onSocialPurposeLoaded(bean);
            }

            public void onSocialPurposeLoaded(SocailPurposeBean bean) {
                mView.onSocialPurposeLoaded(bean);
            }

            @Override
            public void onFailure(ApiException e, String message, String extra) {
                mView.requestPurposes();
            }
        });
    }


    /**
     * Each of the three CacheStore values is written only when non-empty, so an empty field keeps
     * whatever was cached before. The two SPUtils values are written on every success without that
     * check.
     */
    public void loadDict() {
        HttpHelper.execute(this, EHttp.create(HttpApi.class).getDict(), new ApiCallback<DictBean>() {

            @Override
            public void onSuccess(DictBean bean) {
                saveDict(bean);
            }

            public void saveDict(DictBean bean) {
                if (!TextUtils.isEmpty(bean.shumei_text_url)) {
                    //文本
                    CacheStore.put("shuMeiTextApi", bean.shumei_text_url);
                }
                if (!TextUtils.isEmpty(bean.shumei_img_url)) {
                    //图片
                    CacheStore.put("shuMeiImgApi", bean.shumei_img_url);
                }
                if (!TextUtils.isEmpty(bean.wechat_switch)) {
                    //微信开关
                    CacheStore.put("wechat_switch", bean.wechat_switch);
                }

                SPUtils.setString(AppContextHolder.getContext(), "public_no", bean.public_no);
                SPUtils.setString(AppContextHolder.getContext(), "public_content", bean.public_content);
            }

            @Override
            public void onFailure(ApiException e, String message, String extra) {

            }
        });
    }
}
