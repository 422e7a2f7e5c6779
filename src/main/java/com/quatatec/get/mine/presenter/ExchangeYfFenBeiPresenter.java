/*
 * Drives the exchange screen. loadBalance fetches the balance for the logged-in account, and
 * exchange posts a customer id, type and amount as a JSON body. Both go through
 * HttpHelper.executeExtra with ApiManager's service. The success callback of exchange calls an
 * empty method. The view only hears of a completed exchange when the failure callback's code
 * parses to 0, which calls onExchangeSuccess.
 */
package com.quatatec.get.mine.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.model.MyBalanceBean;
import com.quatatec.get.mine.activity.ExchangeYfFenBeiActivity;

import java.util.HashMap;

import okhttp3.RequestBody;

import app.chat.ApiManager;
import app.chat.ToastUtils;
import app.chat.LoginSession;

public class ExchangeYfFenBeiPresenter extends BasePresenter<ExchangeYfFenBeiActivity> {

    public void loadBalance() {
        // The balance is requested for LoginSession.getCustomerIdOrCode(). This is not the
        // customerId that the caller passes to exchange.
        HttpHelper.executeExtra(mView, ApiManager.getAlipayService().getMyBalance(LoginSession.getCustomerIdOrCode()),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        showBalance((MyBalanceBean) response);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                        ToastUtils.show(message);
                    }

                    public void showBalance(MyBalanceBean response) {
                        // 显示余额
                        mView.setBalance(response);
                    }
                });
    }

    public void exchange(String customerId, String exchangeRate, String selectedAmount) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId",customerId);
        // The exchangeRate argument is sent under the key "type".
        map.put("type",exchangeRate);
        map.put("amount",selectedAmount);
        // ApiManager turns the string map into the JSON request body.
        RequestBody requestBody = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra(mView, ApiManager.getAlipayService().exchange(requestBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // onExchangeResult has an empty body, so this path changes nothing on
                        // screen.
                        onExchangeResult((String) response);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                        try {
                            // The code is compared as an integer, so "0" and "00" both reach
                            // onExchangeSuccess, while "1001" shows the message. A null or
                            // non-numeric code throws inside the try, lands in the catch, and
                            // shows nothing.
                            if (Integer.parseInt(code) != 0) {
                                ToastUtils.show(message);
                            }else {
                                mView.onExchangeSuccess();
                            }
                        }catch (Exception e){

                        }
                    }

                    public void onExchangeResult(String response) {
                    }
                });
    }


}
