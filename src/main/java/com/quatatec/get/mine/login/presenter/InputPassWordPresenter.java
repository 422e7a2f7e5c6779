/*
 * Builds JSON request bodies for registration, password login and password reset, sends each
 * through HttpHelper against HttpApi, and reports the outcome back to the InputPasswordActivity
 * held in mView. Every method hashes the raw password with MD5Utils.createMD532 before it goes
 * into the body. Register and login share the same callback shape: success calls
 * mView.onLoginSuccess with the returned UserInfo, and failure calls mView.onLoginError with a
 * numeric error code. Reset success calls mView.submitLogin, so the view logs in with the new
 * password straight afterwards.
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
import com.quatatec.get.mine.login.activity.InputPasswordActivity;
import com.quatatec.get.utils.MD5Utils;
import com.quatatec.get.utils.SPUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.AppContextHolder;
import app.chat.ParamsBuilder;
import app.chat.ToastUtils;

public class InputPassWordPresenter extends BasePresenter<InputPasswordActivity> {
    /**
     * Description 登录注册
     * @param phoneNum 手机号
     * @param smsCode 验证码
     * @param pwd 密码
     * @param channel 渠道
     * @param qqAccess qq登录的accessToken
     * @param type   第三方标识
     * @param location 位置
     */
    public void register(final String phoneNum, final String smsCode, final String pwd, final String channel, final String qqAccess, final int type, final Location location) {
        // Without a location the coordinates stay 0.0 and are sent as the strings "0.0".
        double lng = 0.0, lat = 0.0;
        if (null != location) {
            lng = location.getLongitude();
            lat = location.getLatitude();
        }
        // All values are sent as strings (type 3 becomes "3"); cid comes from the stored "CID_KEY"
        // preference and defaults to an empty string when it is absent.
        String con = ParamsBuilder.toJson(
                Pair.create("phoneNum", phoneNum),
                Pair.create("password", MD5Utils.createMD532(pwd)),
                Pair.create("smsCode", smsCode),
                Pair.create("code", channel),
                Pair.create("qqAccessToken", qqAccess),
                Pair.create("type", type + ""),
                Pair.create("lng", lng + ""),
                Pair.create("lat", lat + ""),
                Pair.create("cid", SPUtils.getString(AppContextHolder.getContext(), "CID_KEY", "")));
        // The JSON string is sent as the raw request body with a UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), con);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).register(requestBody), new ApiCallback<UserInfo>() {

            @Override
            public void onSuccess(final UserInfo data) {
                onLoginSuccess(data);
            }

            @Override
            public void onFailure(final ApiException exception, final String errCode, final String errMsg) {
                // The server code arrives as a string; a numeric code such as "1003" is passed on
                // as 1003.
                int errCodeInt;
                try {
                   errCodeInt = Integer.parseInt(errCode);
                    mView.onLoginError(exception.getMessage(), errCodeInt);
                } catch (Exception e) {
                    mView.onLoginError(exception.getMessage(), -1);
                }
            }

            // Helper inside the anonymous callback that hands the parsed user to the view.
            public void onLoginSuccess(UserInfo userInfo) {
                mView.onLoginSuccess(userInfo);
            }
        });
    }


    /**
     * 密码登录
     */
    public void login(final String phone, final String pwd) {
        // Login sends only the phone number and the hashed password, with no location, channel or
        // cid.
        String con = ParamsBuilder.toJson(
                Pair.create("phoneNum", phone),
                Pair.create("password", MD5Utils.createMD532(pwd)));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), con);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).login(requestBody), new ApiCallback<UserInfo>() {

            @Override
            public void onSuccess(final UserInfo data) {
                onLoginSuccess(data);
            }

            @Override
            public void onFailure(final ApiException exception, final String errCode, final String errMsg) {
                int errCodeInt;
                try {
                    errCodeInt = Integer.parseInt(errCode);
                    mView.onLoginError(exception.getMessage(), errCodeInt);
                } catch (Exception ignored) {
                    mView.onLoginError(exception.getMessage(), -1);
                }
            }

            public void onLoginSuccess(UserInfo userInfo) {
                mView.onLoginSuccess(userInfo);
            }

        });
    }

    /**
     * 重置密码
     */
    public void resetPassword(String phone, String password, final String smsCode) {
        String con = ParamsBuilder.toJson(
                Pair.create("phoneNum", phone),
                Pair.create("smsCode", smsCode),
                Pair.create("password", MD5Utils.createMD532(password)));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), con);
        // The reset endpoint returns a plain String payload rather than a UserInfo.
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).forgetPassword(requestBody), new ApiCallback<String>() {
            @Override
            public void onSuccess(final String data) {
                onResetSuccess(data);
            }

            @Override
            public void onFailure(final ApiException e, final String errCode, final String message) {
                if(e instanceof ApiException){
                    // An error whose code is "0" is handled like success and still triggers the
                    // automatic login.
                    if(e.getCode().equals("0")){
                        mView.submitLogin();
                    }else {
                        // Any other error clears the activity's static submitting flag so the user
                        // can submit again, then shows the server message.
                        InputPasswordActivity.isSubmitting = false;
                        ToastUtils.show(e.getMessage());
                    }
                }
            }

            // The returned string t is not read; reaching this point is enough to start the login.
            public void onResetSuccess(String t) {
                //修改成功自动执行登录
                mView.submitLogin();
            }
        });
    }

}
