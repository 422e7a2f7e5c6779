// Stand-in for com.lzy.okgo.model.Response: the converted body of a finished call, null when it failed.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
