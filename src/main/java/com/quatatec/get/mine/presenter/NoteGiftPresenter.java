/*
 * Loads the gift wall shown on a personal home page. It posts the customer id as JSON and passes
 * the returned gift list to the fragment, or asks it to show its empty state when the request
 * fails.
 */
package com.quatatec.get.mine.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.mine.bean.PersonalGiftBean;
import com.quatatec.get.mine.fragment.NoteGiftFragment;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ApiManager;

/**
 * 个人主页礼物墙
 */
public class NoteGiftPresenter extends BasePresenter<NoteGiftFragment> {

    /**
     * 获取个人主页的礼物墙
     */
    public void loadGiftRecords(String token, String customerId) {
        // The request body carries only customerId, for example {"customerId":"42"} for a
        // customerId of "42".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", customerId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toJSONString());
        HttpHelper.executeExtra(mView, ApiManager.giftApi().getPersonalGifts(body),
                new ApiCallback<List<PersonalGiftBean>>() {
                    @Override
                    public void onSuccess(List<PersonalGiftBean> response) {
                        mView.showGifts(response);
                    }

                    @Override
                    public void onFailure(ApiException e, String status, String message) {
                        // A failure is shown as the empty state, not as an error message.
                        mView.showEmptyState();
                    }
                });
    }

}
