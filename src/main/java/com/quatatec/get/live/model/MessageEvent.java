/*
 * Abstract carrier pairing an int code, what, with a Bundle; the no-argument constructor supplies
 * a new empty Bundle and what 0, and setDatas replaces the held Bundle reference.
 */
package com.quatatec.get.live.model;

import android.os.Bundle;

public abstract class MessageEvent implements MessageOperate {
    public int what;

    private Bundle bundle;

    public MessageEvent() {
        this(new Bundle());
    }

    public MessageEvent(Bundle bundle) {
        this(bundle, 0);
    }

    public MessageEvent(Bundle bundle, int what) {
        this.bundle = bundle;
        this.what = what;
    }

    @Override
    public void setDatas(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public Bundle getDatas() {
        return bundle;
    }
}
