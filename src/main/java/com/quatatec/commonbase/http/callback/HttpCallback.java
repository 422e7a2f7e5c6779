package com.quatatec.commonbase.http.callback;

import com.quatatec.commonbase.http.ApiResult;
import com.quatatec.commonbase.http.exception.ApiException;

/**
 * Result of a request, on the main thread: the envelope's data as R, or the failure.
 */
public abstract class HttpCallback<R> {
    private Class<? extends ApiResult> resultType;

    public abstract void onSuccess(R data);

    public void onFailure(ApiException e, String code, String message) {
    }

    /** After onSuccess or onFailure. */
    public void onComplete() {
    }

    /** The envelope class of this request, in place of EHttp's default. */
    public void setResultType(Class<? extends ApiResult> resultType) {
        this.resultType = resultType;
    }

    public Class<? extends ApiResult> getResultType() {
        return resultType;
    }
}
