/*
 * Drives the SMS verification step: it asks the server to send a code to a phone number, then logs
 * in or registers with that code. Each outcome is reported to the attached InputCodeActivity. Each
 * method builds a JSON body from its arguments, runs one HttpApi call through HttpHelper with the
 * view, and routes success or failure to view callbacks. Login and register end in the same
 * onLoginSuccess and onLoginFailed callbacks, so the view handles a new account the same way as a
 * returning one.
 */
package com.quatatec.get.mine.login.presenter;

import android.location.Location;
import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.mine.login.activity.InputCodeActivity;
import com.quatatec.get.utils.SPUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.AppContextHolder;
import app.chat.ParamsBuilder;
import app.chat.ToastUtils;

public class InputCodePresenter extends BasePresenter<InputCodeActivity> {

    public void requestSmsCode(String phoneNum, int registerType, int type){

        // registerType and type are sent as text, so a value of 2 becomes "2".
        String json = ParamsBuilder.build(Pair.create("phoneNum", phoneNum),
                Pair.create("registerType",""+registerType),
                Pair.create("type",""+type));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getSmsCode(requestBody), new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                onSmsSent(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                // an exception code of "0" still counts as a sent code
                if("0".equals(e.getCode())){
                    mView.onCodeSent();
                }else if(!"100012".equals(code)){
                    ToastUtils.show(msg);
                }
            }

            public void onSmsSent(String result){
                // The response string is ignored. Only the view callback fires.
                mView.onCodeSent();
            }
        });
    }

    public void loginWithCode(String phoneNum, String authCode){

        String json = ParamsBuilder.build(Pair.create("phoneNum", phoneNum),
                Pair.create("authCode",authCode),
                Pair.create("cid",SPUtils.getString(AppContextHolder.getContext(), "CID_KEY","")));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).login(requestBody), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                onLoggedIn(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                // The view gets the exception message and the code argument, not msg.
                mView.onLoginFailed(e.getMessage(), code);
            }

            public void onLoggedIn(UserInfo user){
                mView.onLoginSuccess(user);
            }
        });
    }

    public void registerWithCode(String phoneNum,String smsCode ,String recommendCode, String qqToken, int source, Location loc){
        // Both coordinates stay 0 when no Location is given, so the server receives "0.0" for
        // each. With a fix at longitude 116.4, the lng field reads "116.4".
        double lng = 0;
        double lat = 0;
        if(loc!=null){
            lng = loc.getLongitude();
            lat = loc.getLatitude();
        }
        String json = ParamsBuilder.build(Pair.create("phoneNum" ,phoneNum),
                Pair.create("smsCode",smsCode),
                Pair.create("code",recommendCode),
                Pair.create("qqAccessToken",qqToken),
                Pair.create("type",""+source),
                Pair.create("lng",""+lng),
                Pair.create("lat",""+lat),
                Pair.create("cid",SPUtils.getString(AppContextHolder.getContext(), "CID_KEY","")));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).register(requestBody), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                onLoggedIn(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                mView.onLoginFailed(e.getMessage(), code);
            }

            public void onLoggedIn(UserInfo user){
                mView.onLoginSuccess(user);
            }
        });
    }
}
