/*
 * Handles the recharge screen's server calls: the user-center data that drives the amount display,
 * the TongLian payment configuration, and creating an Alipay or WeChat recharge order. Each
 * success hands the result straight to a matching RechargeCashActivity method. For the two order
 * calls, the returned order data is what starts the payment. Every failure only shows the server's
 * message as a toast.
 */
package com.quatatec.get.mine.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.model.CustomerCenterBean;
import com.quatatec.get.mine.activity.RechargeCashActivity;
import com.quatatec.get.mine.bean.PayWxInfo;
import com.quatatec.get.mine.bean.TongLianRule;

import app.chat.ApiManager;
import app.chat.ToastUtils;

/**
 * 充值
 */
public class RechargeCashPresenter extends BasePresenter<RechargeCashActivity> {

    /**
     * 获取用户中心信息
     */
    public void loadCustomerCenter(String customerId) {
        HttpHelper.executeExtra(mView, ApiManager.commonApi().getCustomerCenter(customerId),
                new ApiCallback<CustomerCenterBean>() {
                    @Override
                    public void onSuccess(CustomerCenterBean response) {
                        mView.showRechargeAmount(response);
                    }

                    @Override
                    public void onFailure(ApiException e, String status, String message) {
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * 获取通联支付的配置信息
     */
    public void loadTongLianRule() {
        HttpHelper.executeExtra(mView, ApiManager.commonApi().getTongLianRule(), new ApiCallback<TongLianRule>() {
            @Override
            public void onSuccess(TongLianRule rule) {
                mView.updateTongLianRule(rule);
            }

            @Override
            public void onFailure(ApiException e, String status, String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * 充值下单
     */
    public void rechargeByAlipay(String customerId, String amount, String customerType) {
        // The API receives the arguments in a different order from this method's parameters:
        // customerId, customerType, amount. The returned string is passed unchanged to
        // startAlipay.
        HttpHelper.executeExtra(mView, ApiManager.payApi().createRechargeOrder(
                customerId, customerType, amount),
                new ApiCallback<String>() {
            @Override
            public void onSuccess(String response) {
                mView.startAlipay(response);
            }

            @Override
            public void onFailure(ApiException e, String status, String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * 微信下单
     */
    public void rechargeByWechat(String customerId, String amount, String customerType) {
        // Same argument order as the Alipay order; the PayWxInfo result is handed to startWxPay to
        // start the WeChat payment.
        HttpHelper.executeExtra(mView, ApiManager.payApi().createWxPayOrder(
                customerId, customerType, amount),
                new ApiCallback<PayWxInfo>() {
            @Override
            public void onSuccess(PayWxInfo response) {
                mView.startWxPay(response);
            }

            @Override
            public void onFailure(ApiException e, String status, String message) {
                ToastUtils.show(message);
            }
        });
    }
}
