/*
 * Wraps one Paho Android MQTT client in a lazily created singleton that drives user matching.
 * connect logs in with the stored user code and token. Topics passed to subscribeToTopic are
 * remembered in a map, so they are subscribed again after a first connect or an automatic
 * reconnect. startTimer republishes a match request every 10 seconds until stopTimer runs. Replies
 * on "match_c/<userCode>" are posted as EventBus codes 3003, 3004 or 3005, but only when their
 * requestId equals GetResultPresenter.lastRequestId. close clears the singleton, so a later
 * getInstance starts with fresh state.
 */
package com.quatatec.get.utils;

import android.os.Handler;

import com.google.gson.Gson;
import com.quatatec.commonservice.http.BaseHost;
import com.quatatec.get.get.bean.MatchClientInfo;
import com.quatatec.get.get.bean.MatchServiceInfo;
import com.quatatec.get.get.presenter.GetResultPresenter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.AppContextHolder;

public class MQTTUtils {
    /**
     * Computed once, when the instance is built, so it keeps the user code of that moment until
     * close discards the instance.
     */
    private String clientId = InfoUtils.getUserCode() + "@android";
    private static MQTTUtils instance = null;
    /**
     * Keys are the topics to restore on reconnect. The Integer value is always 0 and is never
     * read.
     */
    private Map<String, Integer> subscribedTopics = new HashMap<>();
    private MqttAndroidClient client;
    private MqttConnectOptions mqttConnectOptions;

    public static MQTTUtils getInstance() {
        if (instance == null) {
            instance = new MQTTUtils();
        }
        return instance;
    }

    public void connect() {
        try {
            // A client that is already connected is kept, so repeated connect calls do nothing.
            if (client == null || !client.isConnected()) {
                if (client != null) {
                    // Releases the old client's service binding before it is replaced.
                    client.unregisterResources();
                }
                client = new MqttAndroidClient(AppContextHolder.getContext(), BaseHost.getMQTTHost(), clientId);
                client.setCallback(new MqttCallbackExtended() {
                    @Override
                    public void connectComplete(boolean reconnect, String serverURI) {
                        // The first connection is handled by the connect listener's onSuccess;
                        // this branch covers automatic reconnects, restoring the topics that the
                        // dropped connection had.
                        if (reconnect) {
                            subscribeAllTopic();
                        }
                    }

                    @Override
                    public void connectionLost(Throwable cause) {
                        if (cause != null) {
                            System.out.println(cause.getMessage());
                        }
                    }

                    @Override
                    public void messageArrived(String topic, MqttMessage message) throws Exception {
                    }

                    @Override
                    public void deliveryComplete(IMqttDeliveryToken token) {
                    }
                });
                mqttConnectOptions = new MqttConnectOptions();
                mqttConnectOptions.setAutomaticReconnect(true);
                // With a non-clean session and a fixed client id, the broker can keep this
                // client's subscriptions and queued QoS messages between connections.
                mqttConnectOptions.setCleanSession(false);
                mqttConnectOptions.setKeepAliveInterval(15);
                mqttConnectOptions.setConnectionTimeout(30);
                mqttConnectOptions.setUserName(InfoUtils.getUserCode());
                // The token is read at connect time. If none is stored, the password is an empty
                // char array.
                mqttConnectOptions.setPassword(InfoUtils.getUserToken().toCharArray());
                try {
                    client.connect(mqttConnectOptions, null, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            // Also subscribes topics that were requested while the client was
                            // disconnected, because subscribeToTopic records them either way.
                            subscribeAllTopic();
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

                        }
                    });
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布匹配请求信息
     */
    public void publish(MatchClientInfo info) {
        if (info == null) {
            return;
        }
        String json = info.toJson();
        try {
            if (client != null && client.isConnected()) {
                // Publishes with QoS 2 and no retain flag. For user code "u1" the topic is
                // "match_s/u1". When the client is not connected, the request is silently dropped.
                client.publish("match_s/" + InfoUtils.getUserCode(), json.getBytes(), 2, false);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }


    }

    /**
     * Calling stopTimer first keeps two loops from running at once. The first publish happens
     * right away, then one every 10000 ms.
     */
    public void startTimer(final MatchClientInfo clientInfo) {
        stopTimer();
        runnable = new Runnable() {
            @Override
            public void run() {
                publish(clientInfo);
                mHandler.postDelayed(this, 10000);
            }
        };
        mHandler.post(runnable);
    }


    Runnable runnable;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the instance, and it
     * throws if that thread has none.
     */
    Handler mHandler = new Handler();
    /**
     * Counts every message delivered through the subscribe listener, including ones on other
     * topics and stale replies.
     */
    public int count = 0;

    public void stopTimer() {
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * 重新连接后，原来订阅的topic重新订阅
     */
    private void subscribeAllTopic() {
        // subscribeToTopic puts back a key that already exists, which only replaces a value, so
        // iterating the key set here does not fail.
        Iterator<String> it = subscribedTopics.keySet().iterator();
        while (it.hasNext()) {
            String topic = it.next();
            subscribeToTopic(topic);
        }
    }


    /**
     * 订阅主题
     */
    public void subscribeToTopic(String topic) {
        try {
            if (client != null && client.isConnected()) {
                client.subscribe(topic, 2, new IMqttMessageListener() {
                    @Override
                    public void messageArrived(String topic, MqttMessage message) throws Exception {
                        if (topic == null || message == null) {
                            return;
                        }
                        // Only the user's own reply topic is parsed; other topics are only
                        // counted.
                        if (("match_c/" + InfoUtils.getUserCode()).equals(topic)) {
                            try {
                                String json = message.toString();
                                MatchServiceInfo info = new Gson().fromJson(json, MatchServiceInfo.class);
                                // Drops replies to any request other than the latest one. A parse
                                // error or a missing requestId is swallowed by the catch below.
                                if (!info.requestId.equals(GetResultPresenter.lastRequestId)) {
                                    return;
                                }

                                // Action type 1 carries the match data as event 3003, 2 maps to
                                // 3004 and 3 maps to 3005. Other values post nothing.
                                if (info.actionType == 1) {
                                    //匹配成功，返回服务端数据
                                    EventBus.post(new EventMessage(3003, info.match));
                                } else if (info.actionType == 2) {
                                    //后端找不到相关匹配用户，匹配失败
                                    EventBus.post(new EventMessage(3004));
                                } else if (info.actionType == 3) {
                                    //取消匹配返回
                                    EventBus.post(new EventMessage(3005));
                                }

                            } catch (Exception e) {

                            }
                        }

                        count++;
                    }
                });
            }
            // The topic is recorded even when it could not be subscribed, so the next successful
            // connect subscribes it.
            subscribedTopics.put(topic, 0);
        } catch (Exception e) {
        }

    }


    /**
     * 取消订阅主题
     */
    public void unsubscribeToTopic(String topic) {
        // The topic is removed from the map first, so it will not be resubscribed on reconnect
        // even if the broker call below fails or is skipped.
        if (subscribedTopics.containsKey(topic)) {
            subscribedTopics.remove(topic);
        }
        if (client != null && client.isConnected()) {
            try {
                client.unsubscribe(topic);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 关闭MQTT连接
     */
    public void close() {
        // Clears the singleton before teardown, so later getInstance calls build a new client id,
        // topic map and Handler. Callers still holding this object keep the old, closed one.
        instance = null;
        stopTimer();
        if (client != null && client.isConnected()) {
            try {
                client.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        if (client != null) {
            // Releases the service binding whether or not the client was connected.
            client.unregisterResources();
        }

    }
}
