/*
 * Loads the gift wall for the current user. The user code from InfoUtils is wrapped in a JSON body
 * and sent through HttpHelper, and the resulting GiftWallBean is handed to
 * CoinGiftFragment.showGiftWall. Failures reach an empty handler, so the fragment keeps whatever
 * it already shows.
 */
package com.quatatec.get.mine.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.bean.GiftWallBean;
import com.quatatec.get.mine.fragment.CoinGiftFragment;
import com.quatatec.get.utils.InfoUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class CoinGiftPresenter extends BasePresenter<CoinGiftFragment> {
    public void loadGiftWall() {
        // The request body holds a single field, the user code taken at call time.
        String json = ParamsBuilder.toJson(
                Pair.create("userCode", InfoUtils.getUserCode()));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getGiftWallList(requestBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        showGiftWall((GiftWallBean) response);
                    }

                    // This handler has no body: a failed load shows no toast and sends nothing to
                    // the view.
                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                    }

                    public void showGiftWall(GiftWallBean response) {
                        mView.showGiftWall(response);
                    }
                });
    }
}
