/*
 * Checks a phone number against the server for the InputPhoneFragment. It asks whether the number
 * is already registered, and whether it is bound to a third-party account of a given type. Both
 * calls run through HttpHelper with the view and hand only a boolean back to it. Failures other
 * than code "100012" show the server message as a toast.
 */
package com.quatatec.get.mine.login.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.bean.IsBindThirdBean;
import com.quatatec.get.mine.bean.PhoneNumRegisterBean;
import com.quatatec.get.mine.login.activity.InputPhoneFragment;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;
import app.chat.ToastUtils;

public class InputPhonePresenter extends BasePresenter<InputPhoneFragment> {

    public void checkPhoneRegistered(String phone){
        // The number is passed as a one-entry map rather than as a JSON body, unlike the bind
        // check below.
        HashMap<String, String> mapper = new HashMap<>();
        mapper.put("phoneNum", phone);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).isPhoneNumRegister(mapper), new ApiCallback<PhoneNumRegisterBean>() {
            @Override
            public void onSuccess(PhoneNumRegisterBean data) {
                onRegisterResult(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                if(!"100012".equals(code)){
                    ToastUtils.show(msg);
                }
            }

            public void onRegisterResult(PhoneNumRegisterBean res){
                // Only the isRegister flag reaches the view.
                mView.onLoginCheckResult(res.isRegister());
            }
        });
    }

    public void checkPhoneBindThirdParty(String phone, int type){
        // type is sent as text, so a type of 1 becomes "1".
        String json = ParamsBuilder.build(Pair.create("phoneNum", phone), Pair.create("type",type+""));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).isPhoneNumBindThirdParty(requestBody), new ApiCallback<IsBindThirdBean>() {
            @Override
            public void onSuccess(IsBindThirdBean data) {
                onBindResult(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                if(!"100012".equals(code)){
                    ToastUtils.show(msg);
                }
            }

            public void onBindResult(IsBindThirdBean res){
                // The callback captures the type argument and returns it with the flag, so the
                // view receives the account type alongside the answer.
                mView.onRegisterCheckResult(res.isBindFlag(),type);
            }
        });
    }
}
