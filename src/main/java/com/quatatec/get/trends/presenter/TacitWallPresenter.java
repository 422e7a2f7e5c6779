/*
 * Loads pages of tacit-wall entries for TacitWallFragment, 20 per page, and delivers each list to
 * onDataLoaded. A failed page only ends the fragment's refresh.
 */
package com.quatatec.get.trends.presenter;

import android.content.Context;
import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.trends.bean.TacitWallBean;
import com.quatatec.get.trends.fragment.TacitWallFragment;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class TacitWallPresenter extends BasePresenter<TacitWallFragment> {

    /**
     * HttpHelper.execute receives the Context argument rather than mView, while the callbacks
     * still report to mView. pageNo is sent as a string, so 3 becomes "3".
     */
    public void loadTacitList(Context context, int pageNo) {

        String strPark = ParamsBuilder.build(Pair.create("pageNo", String.valueOf(pageNo)),
                Pair.create("pageSize", "20"));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strPark);
        HttpHelper.execute(context,EHttp.create(HttpApi.class).getTacitList(requestBody), new ApiCallback() {
                   @Override
                   public void onSuccess(Object data) {
                       handleList((List) data);
                   }

                   @Override
                   public void onFailure(ApiException e, String code, String message) {
                       mView.finishRefresh();
                   }

                   public void handleList(List<TacitWallBean> dataBeans) {
                       mView.onDataLoaded(dataBeans);
                   }
               });
    }
}
