// Stand-in for com.lzy.okgo.request.base.Request: a request with its parameters, run over OkHttp by execute, which
// answers the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    public void execute(final AbsCallback<T> callback) {
        callback.onStart(this);
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (IllegalArgumentException e) {
            deliver(callback, null, false);
            return;
        }
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                T body = null;
                boolean ok = response.isSuccessful();
                try {
                    if (ok) {
                        body = callback.convertResponse(response);
                    }
                } catch (Throwable e) {
                    ok = false;
                } finally {
                    response.close();
                }
                deliver(callback, body, ok);
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final T body, final boolean ok) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(new Response<>(body));
                } else {
                    callback.onError(new Response<T>(null));
                }
            }
        });
    }
}
