package com.quatatec.commonbase.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.quatatec.commonbase.http.callback.HttpCallback;
import com.quatatec.commonbase.http.callback.StringCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.http.exception.HttpExeceptionHandler;
import com.quatatec.commonbase.http.request.HttpRequest;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The app's HTTP client: Retrofit services on one base URL, and running their calls with a callback
 * that gets the envelope's data (see ApiResult) or the failure on the main thread.
 */
public class EHttp {
    private static final Gson GSON = new Gson();
    private static final Map<Object, CompositeSubscription> TAGS = new WeakHashMap<>();
    private static final Object NO_TAG = new Object();
    private static Builder config;
    private static OkHttpClient client;
    private static Retrofit retrofit;
    private static Scheduler mainThread;

    public static void init(Builder builder) {
        config = builder;
        client = builder.client.build();
        retrofit = new Retrofit.Builder().baseUrl(builder.baseUrl).client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    }

    public static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static <R> Subscription get(Object tag, String url, HttpCallback<R> callback) {
        return execute(tag, call(new Request.Builder().url(url).build()), callback);
    }

    public static <R> Subscription post(Object tag, String url, HttpRequest requestData, HttpCallback<R> callback) {
        return execute(tag, call(new Request.Builder().url(url).post(requestData.toBody()).build()), callback);
    }

    /** Runs the call; the callback hears on the main thread, unless cancelTag(tag) comes first. */
    @SuppressWarnings("unchecked")
    public static <R> Subscription execute(Object tag, Observable<ResponseBody> call, final HttpCallback<R> callback) {
        final CompositeSubscription subs;
        synchronized (TAGS) {
            Object key = tag == null ? NO_TAG : tag;
            CompositeSubscription found = TAGS.get(key);
            if (found == null) {
                found = new CompositeSubscription();
                TAGS.put(key, found);
            }
            subs = found;
        }
        final Subscription[] self = new Subscription[1];
        self[0] = call.subscribeOn(Schedulers.io())
                .map(body -> parse(body, callback))
                .observeOn(mainThread)
                .subscribe(data -> {
                    subs.remove(self[0]);
                    callback.onSuccess((R) data);
                    callback.onComplete();
                }, error -> {
                    subs.remove(self[0]);
                    fail(callback, error);
                });
        subs.add(self[0]);
        return self[0];
    }

    public static void cancelTag(Object tag) {
        synchronized (TAGS) {
            CompositeSubscription subs = TAGS.remove(tag);
            if (subs != null) {
                subs.unsubscribe();
            }
        }
    }

    private static Observable<ResponseBody> call(Request request) {
        return Observable.fromCallable(() -> {
            okhttp3.Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                throw new ApiError(String.valueOf(response.code()), response.message());
            }
            return response.body();
        });
    }

    private static Object parse(ResponseBody body, HttpCallback<?> callback) {
        String text;
        try {
            text = body.string();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        if (callback instanceof StringCallback) {
            return text;
        }
        Class<? extends ApiResult> type = callback.getResultType() != null ? callback.getResultType() : config.apiResult;
        ApiResult result = GSON.fromJson(text, type);
        Type dataType = dataType(callback);
        boolean empty = result != null && (result.data == null || result.data.isJsonNull());
        if (result == null || !"0".equals(result.code) || empty && dataType != Void.class) {
            throw new ApiError(result == null ? "-1" : result.code, result == null ? text : result.msg);
        }
        return empty ? null : convert(result.data, dataType);
    }

    private static Object convert(JsonElement data, Type type) {
        if (type == String.class) {
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        return GSON.fromJson(data, type);
    }

    /** T of the callback, or for a raw callback the type of the one method that its onSuccess(Object) hands the data to. */
    static Type dataType(HttpCallback<?> callback) {
        Type sup = callback.getClass().getGenericSuperclass();
        if (sup instanceof ParameterizedType) {
            Type t = ((ParameterizedType) sup).getActualTypeArguments()[0];
            if (!(t instanceof TypeVariable)) {
                return t;
            }
        }
        for (Method m : callback.getClass().getDeclaredMethods()) {
            Type[] params = m.getGenericParameterTypes();
            if (params.length == 1 && params[0] != Object.class && !m.isSynthetic() && !m.getName().equals("setResultType")) {
                return params[0];
            }
        }
        return Object.class;
    }

    private static void fail(HttpCallback<?> callback, Throwable error) {
        ApiException e;
        if (error instanceof ApiError) {
            e = new ApiException(((ApiError) error).code, error.getMessage());
        } else if (error instanceof HttpException) {
            e = new ApiException(String.valueOf(((HttpException) error).code()), error.getMessage());
        } else {
            e = new ApiException("-1", String.valueOf(error.getMessage()));
        }
        if (config.exceptionHandler != null) {
            config.exceptionHandler.handleException(e);
        }
        callback.onFailure(e, e.getCode(), e.getMessage());
        callback.onComplete();
    }

    private static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Builder {
        private final OkHttpClient.Builder client = new OkHttpClient.Builder();
        private Class<? extends ApiResult> apiResult = ApiResult.class;
        private String baseUrl;
        private HttpExeceptionHandler exceptionHandler;

        public Builder connectTimeout(long millis) {
            client.connectTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder readTimeout(long millis) {
            client.readTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder apiResult(Class<? extends ApiResult> resultClass) {
            apiResult = resultClass;
            return this;
        }

        public Builder baseUrl(String url) {
            baseUrl = url;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            client.addInterceptor(interceptor);
            return this;
        }

        public Builder setExceptionHandler(HttpExeceptionHandler handler) {
            exceptionHandler = handler;
            return this;
        }
    }
}
