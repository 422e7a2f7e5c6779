/*
 * Chooses the concrete stream engine from an engine type and the engine already in use.
 * StreamEngineDispatch is itself a MediaEngine, so the dispatcher drives the chosen engine through
 * the same methods it exposes.
 */
package com.quatatec.mediaEngine.dispatch;

import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.impl.AgoraStreamEngineDispatchImpl;
import com.quatatec.mediaEngine.impl.QiNiuAudienceEngineImpl;

public abstract class StreamEngineDispatch extends MediaEngine {
    // type 1: 声网，2: 七牛，其他按声网处理；类型不变时复用已有引擎
    public static StreamEngineDispatch create(int type, StreamEngineDispatch previousDispatch) {
        StreamEngineDispatch result;
        if (previousDispatch != null) {
            // Reuse needs an exact match. For example, type 0 with a previous Agora engine skips
            // both checks and builds a new Agora instance, which joinRoom then treats as a
            // replacement.
            if (previousDispatch instanceof AgoraStreamEngineDispatchImpl
                    && type == 1) {
                return previousDispatch;
            }
            if (previousDispatch instanceof QiNiuAudienceEngineImpl
                    && type == 2) {
                return previousDispatch;
            }
        }
        switch (type) {
            case 1:
                result = new AgoraStreamEngineDispatchImpl();
                break;
            case 2:
                result = new QiNiuAudienceEngineImpl();
                break;
            default:
                result = new AgoraStreamEngineDispatchImpl();
        }
        return result;
    }

}
