package com.quatatec.commonservice.http;

import com.quatatec.get.utils.InfoUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Puts the login token on every gateway request (header "token"); the gateway tells the user by it.
 */
public class RequestParamInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("token", InfoUtils.getUserToken()).build());
    }
}
