/*
 * Sends text and image check requests through one lazily built OkHttp client and delivers the
 * parsed replies on the main thread. Each check resolves its URL from CacheStore with a built-in
 * default, posts the caller's RequestBody asynchronously with the tag "shumei", and reports back
 * through CheckResponse. That tag lets cancelAll stop only these calls. Every request gets a
 * form-encoded Content-Type header and timeouts of TIME_OUT seconds.
 */
package com.quatatec.get.model.shumei.http;

import com.common.im.util.GsonUtil;
import com.quatatec.get.model.shumei.entity.response.ImgResponse;
import com.quatatec.get.model.shumei.entity.response.TextResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import app.chat.CacheStore;
import app.chat.MainThreadExecutor;

/**
 * 数美检测接口的网络请求
 */
public class Network {

	/**
	 * Shared by both checks and by cancelAll; it stays null until the first check builds it.
	 */
	private static OkHttpClient okHttpClient;

	/**
	 * Seconds, applied to the connect, read and write timeouts alike.
	 */
	private static final int TIME_OUT = 8;

	public static void checkText(RequestBody requestBody, CheckResponse<TextResponse>  checkResponse) {
		if(okHttpClient == null) {
			createOkHttpClient();
		}

		// A stored "shuMeiTextApi" value overrides the default URL, and the result passes through
		// BaseHost.local before use.
		String textUrl = com.quatatec.commonservice.http.BaseHost.local(CacheStore.getString("shuMeiTextApi", "https://api-sh.fengkongcloud.com/v2/saas/anti_fraud/text"));
		Request request = new Request.Builder()
				.url(textUrl)
				.post(requestBody)
				.tag("shumei")
				.build();

		Call call = okHttpClient.newCall(request);
		// Runs off the caller's thread; both callbacks hop back through MainThreadExecutor, and a
		// null checkResponse means the outcome is dropped.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				if(checkResponse != null) {
					MainThreadExecutor.execute(() -> checkResponse.onFailure());
				}
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					// The body is read and parsed whatever the HTTP status; only an IOException
					// while reading it becomes onFailure.
					final TextResponse textResponse = GsonUtil.parse(response.body().string(), TextResponse.class);
					if(checkResponse != null) {
						MainThreadExecutor.execute(() -> checkResponse.onResponse(textResponse));
					}
				} catch (IOException e) {
					e.printStackTrace();
					if(checkResponse != null) {
						MainThreadExecutor.execute(() -> checkResponse.onFailure());
					}
				}
			}
		});
	}

	/**
	 * Callbacks for a check; the methods here invoke both of them on the main thread.
	 */
	public interface CheckResponse<T> {
	  void onFailure();
	  void onResponse(T t);
	}

	/**
	 * Same flow as checkText, but it uses the "shuMeiImgApi" URL key and parses into ImgResponse.
	 */
	public static void checkImage(RequestBody requestBody, CheckResponse<ImgResponse>  checkResponse) {
	  if(okHttpClient == null) {
		  createOkHttpClient();
	  }

	  String imgUrl = com.quatatec.commonservice.http.BaseHost.local(CacheStore.getString("shuMeiImgApi", "https://img-sh.fengkongcloud.com/v2/saas/anti_fraud/img"));
	  Request request = new Request.Builder()
			  .url(imgUrl)
			  .post(requestBody)
			  .tag("shumei")
			  .build();

	  Call call = okHttpClient.newCall(request);
	  call.enqueue(new Callback() {
		@Override
		public void onFailure(Call call, final IOException e) {
		  if(checkResponse != null) {
			MainThreadExecutor.execute(() -> checkResponse.onFailure());
		  }
		}

		@Override
		public void onResponse(Call call, Response response) {
		  try {
			final ImgResponse imgResponse = GsonUtil.parse(response.body().string(), ImgResponse.class);
			if(checkResponse != null) {
			  MainThreadExecutor.execute(() -> checkResponse.onResponse(imgResponse));
			}
		  } catch (IOException e) {
			e.printStackTrace();
			if(checkResponse != null) {
			  MainThreadExecutor.execute(() -> checkResponse.onFailure());
			}
		  }
		}
	  });
	}

	public static void createOkHttpClient() {
		HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
		Interceptor headerInterceptor = new Interceptor() {
			@Override
			public Response intercept(Interceptor.Chain chain) throws IOException {
				Request request = chain.request()
						.newBuilder()
						.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
						.build();

				return chain.proceed(request);
			}
		};
		// Level NONE makes the logging interceptor record nothing.
		logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

		okHttpClient = new OkHttpClient().newBuilder()
				.readTimeout(TIME_OUT, TimeUnit.SECONDS)
				.writeTimeout(TIME_OUT, TimeUnit.SECONDS)
				.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
				.addInterceptor(logInterceptor)
				.addInterceptor(headerInterceptor)
				.build();
	}

	/**
	 * Cancels tagged calls; OkHttp reports a cancelled enqueued call through onFailure, so callers
	 * receive onFailure.
	 */
	public static void cancelAll() {
		if (okHttpClient == null) return;

		// Queued and running calls are both scanned, because a call moves from queued to running
		// once the dispatcher has capacity.
		for (Call call : okHttpClient.dispatcher().queuedCalls()) {
			if ("shumei".equals(call.request().tag()))
				call.cancel();
		}

		for (Call call : okHttpClient.dispatcher().runningCalls()) {
			if ("shumei".equals(call.request().tag()))
				call.cancel();
		}
	}
}
