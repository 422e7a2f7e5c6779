/*
 * Turns API error codes into app events: "100011" posts event 10014, and "100012" (expired login)
 * posts event 40001 carrying the error message, which BaseAppActivity handles with a logout and a
 * dialog. Other codes post nothing.
 */
package com.quatatec.commonservice.http;

import app.chat.EventBus;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.http.exception.HttpExeceptionHandler;

import app.chat.EventMessage;

public class GetExceptionHandler extends HttpExeceptionHandler {

    @Override
    public void handleException(ApiException e) {
        if (e.getCode().equals("100011")) {
            EventBus.post(new EventMessage(10014));
        }
        if (e.getCode().equals("100012")) {//登录 过期
            EventBus.post(new EventMessage(40001, e.getMessage()));
        }
    }
}
