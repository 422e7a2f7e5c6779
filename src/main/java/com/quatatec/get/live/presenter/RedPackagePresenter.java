/*
 * Backs the command red-packet fragment with two requests: a balance lookup and a red-envelope
 * send to a room. Both go through HttpHelper.executeExtra with the fragment as context. Each
 * anonymous callback casts the untyped result to the expected bean before passing it to the view.
 * A failed balance request is ignored, while a failed send shows the server message and reports
 * the failure to the view.
 */
package com.quatatec.get.live.presenter;

import android.text.TextUtils;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.fragment.CommandRedpFragment;
import com.quatatec.get.live.model.LiveSendRedPBean;
import com.quatatec.get.live.model.MyBalanceBean;

import java.util.HashMap;

import okhttp3.RequestBody;

import app.chat.ApiManager;
import app.chat.ToastUtils;
import app.chat.LoginSession;

public class RedPackagePresenter extends BasePresenter<CommandRedpFragment> {

    /**
     * The balance is looked up by the session's customer id or code, passed as a plain argument
     * rather than as a JSON body.
     */
    public void loadBalance(){
        HttpHelper.executeExtra(mView, ApiManager.getAlipayService().getBalance(LoginSession.getCustomerIdOrCode()), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                showBalance((MyBalanceBean) data);
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String errorMessage) {

            }

            public void showBalance(MyBalanceBean myBalanceBean){
                mView.showBalance(myBalanceBean);
            }
        });
    }

    /**
     * All five arguments travel as strings. The session's customer id and uid are added, and the
     * whole map becomes a JSON body for the signed service.
     */
    public void sendRedPacket(String roomId,String amount,String target,String size,String title) {
        String customerId = LoginSession.getCustomerIdOrCode();
        String uid = LoginSession.getUid();
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("customerId", customerId);
        params.put("uid", uid);
        params.put("envelopeAmount", amount);
        params.put("envelopeFlag", target);
        params.put("envelopeNum", size);
        // envelopeSign is sent only when the flag is exactly "1". Any other flag, including null,
        // omits the key, so title is ignored in that case.
        if (TextUtils.equals("1", target)){
            params.put("envelopeSign", title);
        }
        RequestBody requestBody = ApiManager.toStringJsonBody(params);
        HttpHelper.executeExtra(mView,
                ApiManager.getSignedService().sendRedEnvelope(requestBody),
                new ApiCallback(){
                    @Override
                    public void onSuccess(Object data) {
                        onSendResult((LiveSendRedPBean)data);
                    }

                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMessage) {
                        // The toast comes first, then onSendFailed, which tells the view that this
                        // send ended without a result.
                        ToastUtils.show(errorMessage);
                        mView.onSendFailed();
                    }

                    public void onSendResult(LiveSendRedPBean redPBean) {
                        mView.onSendResult(redPBean);
                    }
                });
    }
}
