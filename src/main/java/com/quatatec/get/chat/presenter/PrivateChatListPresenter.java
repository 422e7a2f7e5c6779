/*
 * Runs delayed background checks for the private chat list screen: a forbidden flag, an account
 * ban, and gift icon preloading. Each schedule method posts a task on a new Handler, which then
 * makes one HTTP call. The forbidden check stores its result in SPUtils and CacheStore for other
 * code to read. The account check posts event 40001 with a message text. The gift preload warms
 * Glide's cache with icon URLs. Every failure is ignored.
 */
package com.quatatec.get.chat.presenter;

import app.chat.EventBus;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.app.GetApplication;
import com.quatatec.get.chat.activity.PrivateChatListActivity;
import com.quatatec.get.chat.plugins.gift.GiftBean;
import com.quatatec.get.mine.bean.ForbiddenBean;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.CacheStore;
import app.chat.EventMessage;
import app.chat.AppContextHolder;
import app.chat.ParamsBuilder;
import com.bumptech.glide.Glide;

public class PrivateChatListPresenter extends BasePresenter<PrivateChatListActivity> {

    /**
     * Runs the forbidden check after a 1000 ms delay. new Handler() binds to the calling thread's
     * Looper, so this must be called from a thread that has one, such as the main thread.
     */
    public void scheduleForbiddenCheck() {
        new Handler().postDelayed(() -> checkForbiddenStatus(), 1000);
    }

    private void checkForbiddenStatus() {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).isForbidden(), new ApiCallback<ForbiddenBean>() {
            @Override
            public void onSuccess(ForbiddenBean bean) {
                // A null result leaves both the stored flag and the cached bean untouched.
                // Otherwise USER_IS_FORBIDDEN is true for any nonzero status, and the whole bean
                // is cached under ForbiddenBean.
                if (bean != null) {
                    SPUtils.setBoolean(AppContextHolder.getContext(), "USER_IS_FORBIDDEN", bean.getForbiddenStatus() != 0);
                    CacheStore.put("ForbiddenBean", bean);
                }
            }
            @Override
            public void onFailure(ApiException e, String msg, String data) {

            }
        });
    }

    /**
     * Runs the account check after 1000 ms on a Handler bound to the calling thread's Looper.
     */
    public void scheduleAccountForbiddenCheck() {
        new Handler().postDelayed(() -> checkAccountForbidden(), 1000);
    }

    private void checkAccountForbidden() {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).accountForbidden(), new ApiCallback<ForbiddenBean>() {
            @Override
            public void onSuccess(ForbiddenBean forbiddenBean) {
                // Status 0 posts nothing. Any other status posts event 40001 with a message: -1
                // selects the permanent text, and every other nonzero status, for example 1,
                // selects the temporary text that includes getForbiddenEndTime.
                if (forbiddenBean.getForbiddenStatus()!=0){
                    String message;
                    // -1 means the account is banned permanently
                    if (forbiddenBean.getForbiddenStatus()==-1){
                        message="你的账号严重违反了平台规则，已被永久封禁。";
                    }else{
                        message="你的账号违反了平台规则，被暂时冻结，请在"+forbiddenBean.getForbiddenEndTime()+"后尝试登录。";
                    }
                    EventBus.post(new EventMessage(40001, message));
                }
            }
            @Override
            public void onFailure(ApiException e, String msg, String data) {

            }
        });
    }

    /**
     * Skips the preload when there is no user code, since the request body needs it. Otherwise the
     * preload runs after 5 * 1000 = 5000 ms.
     */
    public void scheduleGiftPreload() {
        if (TextUtils.isEmpty(InfoUtils.getUserCode())) return;
        new Handler().postDelayed(() -> {
            preloadGiftIcons();
        }, 5 * 1000);
    }

    /**
     * Fetches the gift list for the current user and asks Glide to preload each non-empty icon
     * URL. Glide is used with the application object, so the loads are not tied to this screen's
     * lifecycle.
     */
    private void preloadGiftIcons() {
        String content = ParamsBuilder.buildJson(Pair.create("userCode", InfoUtils.getUserCode()));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getGiftList(body), new ApiCallback<List<GiftBean>>() {
            @Override
            public void onSuccess(List<GiftBean> list) {
                // A null or empty list does nothing. Entries with an empty icon URL are skipped
                // one by one.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (!TextUtils.isEmpty(list.get(i).getGiftIcon()))
                            Glide.with(GetApplication.getApplication()).load(list.get(i).getGiftIcon()).preload();
                    }
                }
            }
            @Override
            public void onFailure(ApiException e, String msg, String data) {

            }
        });
    }
}
