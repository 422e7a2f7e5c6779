/*
 * Subclass of WrapperMediaEngine whose five lifecycle overrides (join, leave, pause, resume,
 * release) each just delegate to the superclass and return its result unchanged.
 */
package com.quatatec.mediaEngine.impl;

import com.quatatec.mediaEngine.wrapper.WrapperMediaEngine;

public class ExampleEngineImpl extends WrapperMediaEngine {
    @Override
    public int joinRoom() {
        return super.joinRoom();
    }

    @Override
    public int leaveChannel() {
        return super.leaveChannel();
    }

    @Override
    public int pause() {
        return super.pause();
    }

    @Override
    public int resume() {
        return super.resume();
    }

    @Override
    public int release() {
        return super.release();
    }
}
