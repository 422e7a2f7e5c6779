/*
 * Sets up the shared EHttp client and forwards requests to it. Each request is tied to a tag,
 * which cancelTag uses to cancel all of them together. init must run before any request;
 * ApplicationDelegate calls it at startup.
 */
package com.quatatec.commonservice.http;

import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.callback.HttpCallback;
import com.quatatec.commonbase.http.request.HttpRequest;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;

public class HttpHelper {
    public static void init() {
        // Connect and read time out after 10 s. The base URL is read from BaseHost once, here,
        // together with the request interceptor and the error-code handler.
        EHttp.init(new EHttp.Builder()
                .connectTimeout(10000L)
                .readTimeout(10000L)
                .apiResult(GetCommonResult.class)//公共的结果类
                .baseUrl(BaseHost.getAppBaseHost())
                .addInterceptor(new RequestParamInterceptor())//新增拦截器
                .setExceptionHandler(new GetExceptionHandler()));
    }


    public static <R> Subscription get(Object tag, String url, HttpCallback<R> callback) {
        return EHttp.get(tag, url, callback);
    }

    public static <R> Subscription post(Object tag, String url, HttpRequest requestData, HttpCallback<R> callback) {
        return EHttp.post(tag, url, requestData, callback);
    }

    public static <R> Subscription execute(Object tag, Observable<ResponseBody> call, HttpCallback<R> callback) {
        return EHttp.execute(tag, call, callback);
    }

    public static <R> Subscription executeExtra(Object tag, Observable<ResponseBody> call, ApiCallback<R> apiCallback) {
        // Switches this call's callback to YAMICommonResult instead of the GetCommonResult set in
        // init.
        apiCallback.setResultType(YAMICommonResult.class);
        return EHttp.execute(tag, call, apiCallback);
    }

    public static void cancelTag(Object tag) {
        EHttp.cancelTag(tag);
    }


}
