/*
 * Outgoing MQTT message from the client, turned into JSON with Gson by toJson;
 * GetResultPresenter.cancelMatch publishes one with actionType 4.
 */
package com.quatatec.get.get.bean;

import com.google.gson.Gson;
import com.quatatec.get.get.presenter.GetResultPresenter;

import java.io.Serializable;

//{“requestId”:"", “type”:"", “time”:"",“actionType”:"“}
public class MatchClientInfo implements Serializable {
    public MatchClientInfo(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Read when the object is built, so each instance carries the request id set by the latest
     * startMatch.
     */
    public String requestId = GetResultPresenter.lastRequestId;//requestId	请求Id
    public Integer type = 1;//消息类型
    public Long time = System.currentTimeMillis();//消息体发送的时间戳
    public int actionType;// 业务动作类型，4：取消匹配

    public String toJson() {
        return new Gson().toJson(this);
    }
}
