/*
 * Runs delayed background jobs for the main chat screen. It checks content-forbidden status into
 * preferences and CacheStore, checks for an account ban or freeze and posts event 40001 with a
 * message, preloads gift icons for a logged-in user, and plays a ringtone while the app is in the
 * foreground and idle. Each schedule method posts to a new Handler() bound to the calling thread's
 * looper, so it must be called from a looper thread such as the main thread. Network failures in
 * every job are ignored.
 */
package com.quatatec.get.chat.presenter;

import app.chat.EventBus;
import android.content.Context;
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
import com.quatatec.get.chat.fragment.ChatMainFragment;
import com.quatatec.get.chat.plugins.gift.GiftBean;
import com.quatatec.get.mine.bean.ForbiddenBean;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.SPUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.AppContextHolder;
import app.chat.AudioPlayer;
import app.chat.CacheStore;
import app.chat.EventMessage;
import com.bumptech.glide.Glide;
import app.chat.ParamsBuilder;

public class ChatMainPresenter extends BasePresenter<ChatMainFragment> {


    /**
     * Runs checkForbiddenStatus once, 1000 ms after the call.
     */
    public void scheduleForbiddenCheck() {
        new Handler().postDelayed(() -> {
            checkForbiddenStatus();
        }, 1000);
    }

    /**
     * 判断用户是否违规
     */
    private void checkForbiddenStatus() {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).isForbidden(), new ApiCallback<ForbiddenBean>() {
            @Override
            public void onSuccess(ForbiddenBean forbiddenBean) {
                if (forbiddenBean != null) {
                    // Any non-zero forbiddenStatus stores true; a null response leaves both the
                    // preference and the cached bean as they were.
                    SPUtils.setBoolean(AppContextHolder.getContext(), "USER_IS_FORBIDDEN", forbiddenBean.getForbiddenStatus() != 0);
                    CacheStore.put("ForbiddenBean", forbiddenBean);
                }
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        });
    }

    /**
     * Runs checkAccountForbidden once, 1000 ms after the call.
     */
    public void scheduleAccountCheck() {
        new Handler().postDelayed(() -> {
            checkAccountForbidden();
        }, 1000);
    }

    /**
     * 判断账号是否被封禁或冻结
     */
    private void checkAccountForbidden() {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).accountForbidden(), new ApiCallback<ForbiddenBean>() {
            @Override
            public void onSuccess(ForbiddenBean forbiddenBean) {
                if (forbiddenBean.getForbiddenStatus() != 0) {
                    // A status of -1 gives the permanent-ban text; any other non-zero status gives
                    // the freeze text with forbiddenEndTime. Status 0 posts nothing.
                    String msg = forbiddenBean.getForbiddenStatus() == -1 ? "你的账号严重违反了平台规则，已被永久封禁。" : "你的账号违反了平台规则，被暂时冻结，请在" + forbiddenBean.getForbiddenEndTime() + "后尝试登录。";
                    EventBus.post(new EventMessage(40001, msg));
                }
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        });
    }


    /*************************************** 预加载礼物列表图标 **************************************/
    public void scheduleGiftListLoad() {
        String userCode = InfoUtils.getUserCode();
        // Without a user code nothing is scheduled, because the request body needs it.
        if (TextUtils.isEmpty(userCode)) {
            return;
        }
        //在这里5秒之后下载一遍礼物列表
        new Handler().postDelayed(() -> {
            loadGiftList();
        }, 5_000);
    }

    private void loadGiftList() {
        String objectToJson = ParamsBuilder.toJson(Pair.create("userCode", InfoUtils.getUserCode()));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), objectToJson);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getGiftList(requestBody), new ApiCallback<List<GiftBean>>() {
            @Override
            public void onSuccess(List<GiftBean> response) {
                // Each non-empty icon URL is preloaded into Glide's cache with the application
                // context; entries with an empty icon are skipped.
                if (response != null && response.size() > 0) {
                    for (int i = 0; i < response.size(); i++) {
                        if (!TextUtils.isEmpty(response.get(i).getGiftIcon())) {
                            Glide.with(GetApplication.getApplication()).load(response.get(i).getGiftIcon()).preload();
                        }
                    }
                }
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        });
    }

    public void startRecorderIfForeground(Context context) {
        if (CommonUtils.isAppForeground()) {
            // The ringtone plays only when the app is in the foreground and neither audio playback
            // nor recording is active.
            if (!AudioPlayer.getInstance().isPlaying() && !RecorderManager.getInstance().isRecording()) {
                AudioPlayer.getInstance().playRingtone(context);
            }
        }
    }
}
