/*
 * Runs the splash screen's startup network calls, each through HttpHelper bound to the
 * SplashActivity held in mView. The registration check fetches the user by token and routes the
 * activity to one of its navigation methods. The category and dictionary loads fill static caches
 * (CategoryConfig lists, the exchange-switch preference, ShuMei.enabled) that other screens read.
 * Failures of those loads are ignored, so earlier cached values stay in place. The three public
 * methods are independent and can be called in any order.
 */
package com.quatatec.get.main.presenter;

import android.text.TextUtils;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.main.activity.SplashActivity;
import com.quatatec.get.main.bean.LiveCategoryBean;
import com.quatatec.get.mine.bean.DictionaryNewBean;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.model.shumei.function.ShuMei;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import app.chat.ApiManager;
import app.chat.CategoryConfig;
import app.chat.ExchangeSwitchPrefs;
import app.chat.LoginSession;

public class SplashPresenter extends BasePresenter<SplashActivity> {

    /**
     * 检查用户是否注册完成
     */
    public void checkUserRegistration() {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getUserByToken(), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                handleUserInfo(userInfo);
            }
            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
                // For error code "100012" no jump is scheduled here. Any other failure, including
                // a null code, falls back to scheduleJump, because equals on a null argument
                // returns false.
                if (!"100012".equals(errorCode)) {
                    mView.scheduleJump();
                }
            }
            public void handleUserInfo(UserInfo info) {
                // Only the value 1 counts as a finished registration. 0 or any other value sends
                // the user to the fill-info screen.
                if (info.getRegisterComplete() == 1) {
                    mView.rescheduleJump();
                } else {
                    mView.goToFillInfo();
                }
            }
        });
    }

    /**
     * 加载直播分类和热门分类列表
     */
    public void loadLiveCategories() {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", LoginSession.getCustomerIdOrCode());
        params.put("uid", LoginSession.getUid());
        // Both category requests below send this same body, built from the customer id and uid.
        RequestBody body = ApiManager.toStringJsonBody(params);
        HttpHelper.executeExtra(mView, // 直播分类
                ApiManager.getMainService().getCategoryList(body),
                createCategoryCallback(1)
        );
        HttpHelper.executeExtra(mView, // 热门分类
                ApiManager.getSignedService().getHotCategoryList(body),
                createCategoryCallback(2)
        );
    }
    
    /**
     * The type decides which cache is written: 1 writes categoryList and 2 writes hotCategoryList.
     * Any other value builds a callback that stores nothing.
     */
    private ApiCallback createCategoryCallback(int type) {
        return new ApiCallback<List<LiveCategoryBean>>() {
            @Override
            public void onSuccess(List<LiveCategoryBean> list) {
                saveCategories(list);
            }
            
            public void saveCategories(List<LiveCategoryBean> list) {
                // A null or empty response leaves the cached list as it was. Clearing and then
                // adding replaces the contents in place, so code holding a reference to the list
                // sees the new data.
                if (list != null && list.size() > 0) {
                    if (type == 1) {
                        CategoryConfig.categoryList.clear();
                        CategoryConfig.categoryList.addAll(list);
                    } else if (type == 2) {
                        CategoryConfig.hotCategoryList.clear();
                        CategoryConfig.hotCategoryList.addAll(list);
                    }
                }
            }

            // Errors are dropped on purpose, so the last successful category list stays in use.
            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
            }
        };
    }

    /**
     * 加载字典配置
     */
    public void loadDictionaryConfig() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bigCode", "APP");
        params.put("smallCode", "");
        RequestBody body = ApiManager.toStringJsonBody(params);
        HttpHelper.executeExtra(mView, ApiManager.getMainService().getDictionary(body), new ApiCallback<DictionaryNewBean>() {
            @Override
            public void onSuccess(DictionaryNewBean dictionaryNewBean) {
                applyDictionary(dictionaryNewBean);
            }
            
            public void applyDictionary(DictionaryNewBean bean) {
                if (bean != null) {
                    // TextUtils.equals accepts null, so the switch is on only when exchangeSwitch
                    // is exactly "1". Null or any other value turns it off.
                    ExchangeSwitchPrefs.setExchangeSwitch(mView, TextUtils.equals("1", bean.exchangeSwitch));
                    // The flag becomes true only for "1". Null, empty or any other status sets it
                    // to false. When the bean is null, neither setting changes.
                    if (!TextUtils.isEmpty(bean.im_shumei_status) && bean.im_shumei_status.equals("1")) {
                        ShuMei.enabled = true;
                    } else {
                        ShuMei.enabled = false;
                    }
                }
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
            }
        });
    }
}
