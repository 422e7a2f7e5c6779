/*
 * Base RxJava subscriber that forwards each event to an underscore hook and maps any error to a
 * message and an int code. onError picks the message, calls _onError and then _onCompleted, so
 * that hook runs after failures as well as after success.
 */
package com.quatatec.get.model.shumei.http;

import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.get.app.GetApplication;

import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * 自定义的针对http请求的subscriber
 *
 */
public class HttpSubscriber<T> extends Subscriber<T> {

  public static final int ERROR_NETWORK = -4;

  public final int ERROR_DEFAULT = -1;

  public final int ERROR_TIME_OUT = -5;

  @Override
  public void onStart() {
	super.onStart();
	_onStart();
  }

  @Override
  public void onCompleted() {
	_onCompleted();
  }

  @Override
  public void onNext(T t) {
	_onNext(t);
  }

  @Override
  public void onError(Throwable e) {
	e.printStackTrace();
	// Connectivity is checked first, so while offline every error, whatever its type, reports
	// ERROR_NETWORK.
	if(!NetUtil.isConnected(GetApplication.getApplication())) {
	  _onError("网络不可用", ERROR_NETWORK);
	} else if (e instanceof ApiException) {
	  // The ApiException code string is parsed to an int, so "1001" becomes 1001.
	  _onError(e.getMessage(), Integer.parseInt(((ApiException)e).getCode()));
	} else if (e instanceof HttpException) {
	  HttpException exception = (HttpException) e;
	  // A 401 produces no _onError, but _onCompleted still runs below.
	  if (exception.code() == 401) {
		// 401时不回调错误信息
	  } else if (exception.code() == 500) {
		_onError("服务器异常，请稍后重试", ERROR_DEFAULT);
	  } else {
		_onError("连接服务器失败，请稍后再试", ERROR_DEFAULT);
	  }
	} else if (e instanceof SocketTimeoutException) {
	  _onError("连接服务器超时，请稍后再试", ERROR_TIME_OUT);
	} else {
	  _onError("连接服务器失败，请稍后再试", ERROR_DEFAULT);
	}
	_onCompleted();
  }

  protected void _onStart() {}

  protected void _onCompleted() {}

  protected void _onNext(T t) {
  }

  /**
   * By default this drops the code and calls the one-argument hook.
   */
  protected void _onError(String msg, int code) {
	_onError(msg);
  }

  protected void _onError(String msg) {}

}
