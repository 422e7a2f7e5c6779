// Stand-in for Huawei's com.huawei.android.app.HwMultiWindowEx (EMUI only, not served): this device has no EMUI
// multi-window, so it is never in that mode; a registered listener is kept.
package com.huawei.android.app;

public class HwMultiWindowEx {
    private static StateChangeListener listener;

    public interface StateChangeListener {
    }

    public static boolean isInMultiWindowMode() {
        return false;
    }

    public static void setStateChangeListener(StateChangeListener stateChangeListener) {
        listener = stateChangeListener;
    }
}
