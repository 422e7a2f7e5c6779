/*
 * Receives WeChat Pay results. The WeChat SDK handle is built from the stored "wx_appid"
 * preference and fed each launching or new intent. The SDK then calls back onResp. Payment
 * responses are reported on the app EventBus under code 3010, and every response closes the
 * screen.
 */
package com.quatatec.getting.wxapi;

import app.chat.EventBus;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quatatec.get.utils.SPUtils;

import app.chat.AppContextHolder;
import app.chat.ToastUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, SPUtils.getString(AppContextHolder.getContext(), "wx_appid", "YOUR_WECHAT_APP_ID"));

		wxApi.handleIntent(getIntent(), this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent handled here, because a reused
		// activity receives later results through onNewIntent rather than onCreate.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq arg0) {

	}

	@Override
	public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// errCode 0 posts an empty payload. Both -2 (the cancel case, as its toast shows) and
			// every other code post "-1", so a receiver can recognise success only by the empty
			// string.
			if (resp.errCode == 0) {
				EventBus.post(3010, "");
				finish();
			} else if (resp.errCode == -2) {
				ToastUtils.show("您已取消付款!");
				EventBus.post(3010, "-1");

				finish();
			} else {
				ToastUtils.show("参数错误");
				EventBus.post(3010, "-1");

				finish();
			}
		} else {
			// Responses other than payments are not reported at all; the screen just closes.
			finish();
		}
	}
}
