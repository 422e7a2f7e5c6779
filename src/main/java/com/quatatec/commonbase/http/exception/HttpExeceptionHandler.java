package com.quatatec.commonbase.http.exception;

/**
 * Sees every failed request before its callback does (set with EHttp.Builder.setExceptionHandler).
 */
public abstract class HttpExeceptionHandler {
    public abstract void handleException(ApiException e);
}
