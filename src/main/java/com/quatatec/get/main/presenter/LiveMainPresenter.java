/*
 * Loads the data behind the live main screen: the search hint, two top live rooms, the category
 * tabs and the signed-in customer's profile. Config and top rooms go through the signed service,
 * and the other requests go through the main service, all via HttpHelper.executeExtra. Every
 * request except the customer-center one sends a JSON body from ApiManager.toStringJsonBody; that
 * one takes the user code directly. Categories are cached in the static
 * CategoryConfig.categoryList, and a request is made only while that list is empty.
 * loadCustomerInfo stores the profile in LoginSession and then chains into loadYamiUser.
 */
package com.quatatec.get.main.presenter;

import android.text.TextUtils;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.fragment.LiveMainFragment;
import com.quatatec.get.live.model.CustomerCenterBean;
import com.quatatec.get.live.model.YAMIUser;
import com.quatatec.get.main.bean.HomeLiveConfigBean;
import com.quatatec.get.main.bean.LiveCategoryBean;
import com.quatatec.get.main.bean.LiveChatRoomBean;
import com.quatatec.get.utils.InfoUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import app.chat.ApiManager;
import app.chat.AppVersion;
import app.chat.CategoryConfig;
import app.chat.LoginSession;

public class LiveMainPresenter extends BasePresenter<LiveMainFragment> {

    /**
     * Sends device type "2" and the app version. The returned search tip is shown only when it is
     * non-empty, and failures leave the current text in place.
     */
    public void loadLiveConfig() {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceType", "2");
        params.put("appVersion", AppVersion.getVersionName());

        RequestBody body = ApiManager.toStringJsonBody(params);

        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getLiveConfig(body), new ApiCallback<HomeLiveConfigBean>() {

            @Override
            public void onSuccess(HomeLiveConfigBean bean) {
                onConfigLoaded(bean);
            }

            public void onConfigLoaded(HomeLiveConfigBean bean) {
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.searchTip)) {
                        mView.setSearchText(bean.searchTip);
                    }
                }
            }

            @Override
            public void onFailure(ApiException e, String message, String extra) {
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Always asks for page 0 of type "100" with a page size of 2, keyed by uid. A failure passes
     * null to showTopLives, so the view must handle both a list and null.
     */
    public void loadTopLives() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", LoginSession.getUid());
        params.put("liveTypeId", "100");
        params.put("pageIndex", "0");
        params.put("pageSize", "2");

        RequestBody body = ApiManager.toStringJsonBody(params);

        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getTopLiveList(body), new ApiCallback<List<LiveChatRoomBean>>() {

            @Override
            public void onSuccess(List<LiveChatRoomBean> bean) {
                onTopLivesLoaded(bean);
            }

            public void onTopLivesLoaded(List<LiveChatRoomBean> bean) {
                mView.showTopLives(bean);
            }

            @Override
            public void onFailure(ApiException e, String message, String extra) {
                mView.showTopLives(null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * A non-empty cached list is shown straight away. A non-empty response replaces the cache and
     * is shown. An empty response shows nothing, while a failure shows the cache, which is still
     * empty.
     */
    public void loadCategories() {
        List<LiveCategoryBean> list = CategoryConfig.categoryList;
        if (list != null && list.size() > 0) {
            mView.showCategories(list);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("customerId", LoginSession.getCustomerIdOrCode());
            params.put("uid", LoginSession.getUid());

            RequestBody body = ApiManager.toStringJsonBody(params);

            HttpHelper.executeExtra(mView, ApiManager.getMainService().getLiveCategories(body), new ApiCallback<List<LiveCategoryBean>>() {

                @Override
                public void onSuccess(List<LiveCategoryBean> bean) {
                    onCategoriesLoaded(bean);
                }

                public void onCategoriesLoaded(List<LiveCategoryBean> bean) {
                    if (bean != null && bean.size() > 0) {
                        // Clearing and refilling keeps the same list object, so anything else
                        // holding CategoryConfig.categoryList sees the new entries.
                        CategoryConfig.categoryList.clear();
                        CategoryConfig.categoryList.addAll(bean);
                        mView.showCategories(CategoryConfig.categoryList);
                    }
                }

                @Override
                public void onFailure(ApiException e, String message, String extra) {
                    mView.showCategories(CategoryConfig.categoryList);
                }
            });
        }
    }

    /**
     * Does nothing when the user code is empty. On success it stores the profile in LoginSession
     * and then refreshes the YAMI user, passing the same user code as customerId. Failures are
     * ignored.
     */
    public void loadCustomerInfo() {
        if (!TextUtils.isEmpty(InfoUtils.getUserCode())) {
            HttpHelper.executeExtra(mView, ApiManager.getMainService().getCustomerCenter(InfoUtils.getUserCode()), new ApiCallback<CustomerCenterBean>() {

                @Override
                public void onSuccess(CustomerCenterBean bean) {
                    onCustomerLoaded(bean);
                }

                public void onCustomerLoaded(CustomerCenterBean bean) {
                    LoginSession.setCustomerCenterBean(bean);
                    LoginSession.saveUserEditInfo(bean);

                    //刷新YAMI_UID
                    loadYamiUser(InfoUtils.getUserCode());
                }

                @Override
                public void onFailure(ApiException e, String message, String extra) {
                }
            });
        }
    }

    /**
     * Sends customerId and passes the response to LoginSession.updateUid. Failures are ignored.
     */
    public void loadYamiUser(String customerId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);

        RequestBody body = ApiManager.toStringJsonBody(params);

        HttpHelper.executeExtra(mView, ApiManager.getMainService().getYamiUser(body), new ApiCallback<YAMIUser>() {

            @Override
            public void onSuccess(YAMIUser bean) {
                onYamiUserLoaded(bean);
            }

            public void onYamiUserLoaded(YAMIUser bean) {
                LoginSession.updateUid(bean);
            }

            @Override
            public void onFailure(ApiException e, String message, String extra) {
            }
        });
    }
}
