package com.quatatec.get.mine.bean;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Hands a server-made WeChat order to WeChat; WXPayEntryActivity hears the result. */
public class WXPayCommon {
    private final Context context;

    private WXPayCommon(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WXPayCommon getInstance(Context context) {
        return new WXPayCommon(context);
    }

    public void sendPayReq(PayWxInfo info) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, info.appId);
        api.registerApp(info.appId);
        PayReq req = new PayReq();
        req.appId = info.appId;
        req.partnerId = info.partnerId;
        req.prepayId = info.prepayId;
        req.packageValue = info.packageValue;
        req.nonceStr = info.nonceStr;
        req.timeStamp = info.timeStamp;
        req.sign = info.sign;
        api.sendReq(req);
    }
}
