/*
 * Handles the first login screen. It checks whether a phone number, WeChat code or QQ token is
 * already registered, and it logs in through WeChat or QQ. Each check sends a one-entry map and
 * hands the view only the registered flag. Each login sends a JSON body with the stored CID_KEY
 * value and passes the returned UserInfo to a success callback for that channel. Check failures
 * show the server message as a toast, except for code "100012". Login failures always go to
 * onLoginError.
 */
package com.quatatec.get.mine.login.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.bean.PhoneNumRegisterBean;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.mine.login.activity.LoginActivity;
import com.quatatec.get.utils.SPUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.AppContextHolder;
import app.chat.ParamsBuilder;
import app.chat.ToastUtils;

public class LoginPresenter extends BasePresenter<LoginActivity> {

    public void checkPhoneRegistered(String phone){
        // This is the same request as InputPhonePresenter's phone check, but here the result
        // drives jumpToVerifyCode.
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
                mView.jumpToVerifyCode(res.isRegister());
            }
        });
    }

    public void checkWxRegistered(String wxToken){
        HashMap<String, String> mapper = new HashMap<>();
        // The WeChat value is sent under the key "code", while the QQ check below uses
        // "accessToken".
        mapper.put("code", wxToken);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).isWxRegister(mapper), new ApiCallback<PhoneNumRegisterBean>() {
            @Override
            public void onSuccess(PhoneNumRegisterBean data) {
                onWxRegisterResult(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                if(!"100012".equals(code)){
                    ToastUtils.show(msg);
                }
            }

            public void onWxRegisterResult(PhoneNumRegisterBean res){
                // Only the isRegister flag reaches loginByWechat.
                mView.loginByWechat(res.isRegister());
            }
        });
    }

    public void checkQqRegistered(String qqToken){
        HashMap<String,String> mapper = new HashMap<>();
        mapper.put("accessToken", qqToken);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).isQqRegister(mapper), new ApiCallback<PhoneNumRegisterBean>() {
            @Override
            public void onSuccess(PhoneNumRegisterBean data) {
                onQqRegisterResult(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                if(!"100012".equals(code)){
                    ToastUtils.show(msg);
                }
            }

            public void onQqRegisterResult(PhoneNumRegisterBean res){
                // Only the isRegister flag reaches loginByQq.
                mView.loginByQq(res.isRegister());
            }
        });
    }

    public void loginWithWx(String code){
        // Pairs the WeChat code with the value stored under CID_KEY, defaulting to an empty
        // string, in the JSON request body.
        String json = ParamsBuilder.build(Pair.create("code", code), Pair.create("cid",SPUtils.getString(AppContextHolder.getContext(), "CID_KEY","")));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).wxLogin(requestBody), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                onWxLoggedIn(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                // Unlike the SMS login, the code passed on comes from the exception itself rather
                // than from the code argument. There is no "100012" filter here, so every failure
                // reaches the view.
                mView.onLoginError(e.getMessage(), e.getCode());
            }

            public void onWxLoggedIn(UserInfo user){
                mView.onWechatLoginSuccess(user);
            }
        });
    }

    public void loginWithQq(String token){
        // Same shape as the WeChat login, with the QQ token sent under "accessToken".
        String json = ParamsBuilder.build(Pair.create("accessToken", token), Pair.create("cid",SPUtils.getString(AppContextHolder.getContext(), "CID_KEY","")));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).qqLogin(requestBody), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                onQqLoggedIn(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                mView.onLoginError(e.getMessage(), e.getCode());
            }

            public void onQqLoggedIn(UserInfo user){
                // QQ success is reported through onQqLoginSuccess, separately from the WeChat
                // callback.
                mView.onQqLoginSuccess(user);
            }
        });
    }
}
