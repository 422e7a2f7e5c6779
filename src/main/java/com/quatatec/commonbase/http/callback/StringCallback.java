package com.quatatec.commonbase.http.callback;

/**
 * Callback that gets the whole response body as a String, without an envelope.
 */
public abstract class StringCallback extends HttpCallback<Object> {
}
