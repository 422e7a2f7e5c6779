package com.quatatec.commonbase.http.callback;

/**
 * Callback of an API call: onSuccess gets the envelope's data parsed as T.
 */
public abstract class ApiCallback<T> extends HttpCallback<T> {
}
