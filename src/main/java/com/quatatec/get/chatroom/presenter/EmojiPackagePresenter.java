/*
 * Supplies the emoji list for a room type. It prefers a copy in CacheStore and falls back to the
 * signed service, whose result is cached for later calls. Unlike the egg game presenters, the
 * constructor attaches the view itself.
 */
package com.quatatec.get.chatroom.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.contact.EmojiPackageContract;
import com.quatatec.get.chatroom.model.StartCardGameBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import app.chat.CacheStore;
import app.chat.ApiManager;

public class EmojiPackagePresenter extends BasePresenter<EmojiPackageContract.View> implements EmojiPackageContract.Presenter {

    public EmojiPackagePresenter(EmojiPackageContract.View view) {
        attachView(view);
    }

    @Override
    public void queryEmojis(String roomId, String roomTypeId, boolean isDataError) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        // The map is built before the cache check, but it is only sent when the network path is
        // taken.
        params.put("roomTypeId", roomTypeId);
        // Serve from cache when possible; fall back to the network if the cache is empty
        if (!isDataError) {
            // The cache key holds only roomTypeId, e.g. "EmojiList3" for type 3, so rooms of the
            // same type share one cached list.
            List<StartCardGameBean> cacheEmojis = (List<StartCardGameBean>) CacheStore.get("EmojiList" + roomTypeId);
            if (cacheEmojis != null && cacheEmojis.size() > 0) {
                mView.queryEmojisSuccess(cacheEmojis);
            } else {
                // A null or empty cached list switches to the network request below.
                isDataError = true;
            }
        }
        if (isDataError) {
            RequestBody body = ApiManager.toStringJsonBody(params);
            HttpHelper.executeExtra(mView, ApiManager.getSignedService().queryEmojis(body), new ApiCallback<List<StartCardGameBean>>() {
                @Override
                public void onSuccess(List<StartCardGameBean> result) {
                    // A successful result replaces the cached list, so later calls without
                    // isDataError are served from it.
                    CacheStore.put("EmojiList" + roomTypeId , result);
                    mView.queryEmojisSuccess(result);
                }

                // Failures leave the cache and the view untouched, and no callback runs.
                @Override
                public void onFailure(ApiException e, String code, String message) { }
            });
        }


    }
}
