package com.common.im.impl;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.IRongReceivedCallListener;
import io.rong.calllib.RongCallSession;

public interface CallImpl {
    /**
     * 设置连接信息
     *
     * @param serverUrl 服务器地址
     * @param token     音视频 token
     */
    void setEngineServerInfo(String serverUrl, String token);

    /**
     * 设置通话监听
     */
    void setVoIPCallListener(IRongCallListener callListener);

    /**
     * 发起通话
     *
     * @param targetId  对方 id
     * @param mediaType 通话类型
     * @return 返回通话 id
     */
    String startCall(String targetId, String mediaType);

    /**
     * 设置是否听筒
     *
     * @param opened true 扬声器 false听筒
     */
    void setEnableSpeakerphone(boolean opened);

    /**
     * 挂断电话
     */
    void hangUpCall(String token);

    /**
     * 增加通话人
     */
    void addParticipants(String token, String userId);

    /**
     * 通话静音
     */
    void setEnableLocalAudio(boolean enabled);

    /**
     * 接收通话
     */
    void acceptCall(String token);

    /**
     * 设置接收到会话 Listener
     * 在有会话请求时，会回调此接口。单聊情况下，用户根据收到的通话请求决定接收或者拒绝
     */
    void setReceivedCallListener(IRongReceivedCallListener receivedCallListener);

    RongCallSession getCallSession();

}
