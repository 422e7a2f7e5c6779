/*
 * Fetches the gift list and the user's coin balance for the gift panel. Each call posts a JSON
 * body holding the current userCode through HttpHelper and hands the result to the GiftContract.
 * Failures show the server's error message in a short toast and do not call the contract.
 */
package com.quatatec.get.chat.plugins.gift;

import android.content.Context;
import android.util.Pair;
import android.widget.Toast;

import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.utils.InfoUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class GiftFragmentPresenter {
    GiftContract contract;
    private Context mContext;

    public GiftFragmentPresenter(GiftContract contract,Context context) {
        this.contract = contract;
        // Used both for HttpHelper and for failure toasts; GiftFragment passes its getContext().
        mContext = context;
    }

    public void getGiftList(){
        // The body is the JSON built from a single userCode pair.
        String json = ParamsBuilder.build(
                Pair.create("userCode", InfoUtils.getUserCode())
        );
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        HttpHelper.execute(mContext, EHttp.create(HttpApi.class).getGiftList(body), new ApiCallback<List<GiftBean>>() {
            @Override
            public void onSuccess(List<GiftBean> beans) {
                // beans may be null or empty; GiftFragment ignores both cases.
                contract.getGiftListCallback(beans);
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getAmounts(){
        String json = ParamsBuilder.build(
                Pair.create("userCode", InfoUtils.getUserCode())
        );
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        HttpHelper.execute(mContext, EHttp.create(HttpApi.class).getAmounts(body), new ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer amounts) {
                // The Integer is unboxed into setMoney's int, so a null amount throws
                // NullPointerException.
                contract.setMoney(amounts);
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
