/*
 * Backs the wallet screen with two requests: the current balance, and the "APP" dictionary
 * settings. The dictionary call updates two switches, the stored exchange switch and the global
 * ShuMei.enabled flag, and then always moves the screen on to the exchange step. This happens
 * after both success and failure, so the navigation never depends on the settings loading.
 */
package com.quatatec.get.mine.presenter;

import android.text.TextUtils;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.model.MyBalanceBean;
import com.quatatec.get.mine.activity.MyWalletActivity;
import com.quatatec.get.mine.bean.DictionaryNewBean;
import com.quatatec.get.model.shumei.function.ShuMei;

import java.util.HashMap;

import okhttp3.RequestBody;

import app.chat.ApiManager;
import app.chat.ExchangeSwitchPrefs;
import app.chat.ToastUtils;
import app.chat.LoginSession;

/**
 * 我的钱包界面逻辑处理层
 */
public class MyWalletPresenter extends BasePresenter<MyWalletActivity> {

    /**
     * 获取余额
     */
    public void loadBalance() {
        HttpHelper.executeExtra(mView, ApiManager.payApi().getMyBalance(LoginSession.getCustomerIdOrCode()),
                new ApiCallback<MyBalanceBean>() {
                    @Override
                    public void onSuccess(MyBalanceBean response) {
                        mView.showBalance(response);
                    }

                    @Override
                    public void onFailure(ApiException e, String status, String message) {
                        // A balance failure only shows the server's message as a toast;
                        // showBalance is not called.
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * 获取字典配置和开关状态
     */
    public void loadDictionaryAndSwitches() {//字典和开关
        HashMap<String, String> param = new HashMap<>();
        param.put("bigCode", "APP");
        param.put("smallCode", "");
        RequestBody body = ApiManager.toStringJsonBody(param);
        HttpHelper.executeExtra(mView, ApiManager.commonApi().getDictionary(body), new ApiCallback<DictionaryNewBean>() {
            @Override
            public void onSuccess(DictionaryNewBean resp) {
                // A null response skips both switch updates and leaves their earlier values in
                // place, but navigation below still happens.
                if (resp != null) {
                    // Only the exact string "1" turns the exchange switch on; null or any other
                    // value turns it off.
                    ExchangeSwitchPrefs.setExchangeSwitch(mView, TextUtils.equals("1", resp.exchangeSwitch));
                    // ShuMei is enabled only when im_shumei_status is exactly "1"; null, empty or
                    // any other value disables it.
                    if (!TextUtils.isEmpty(resp.im_shumei_status) && resp.im_shumei_status.equals("1")) {
                        ShuMei.enabled = true;
                    } else {
                        ShuMei.enabled = false;
                    }
                }
                mView.navigateToExchange();
            }

            @Override
            public void onFailure(ApiException e, String status, String message) {
                mView.navigateToExchange();
            }
        });
    }
}
