package com.quatatec.commonbase.base;

import android.app.Application;

/**
 * A part of the app that the Application hands its life-cycle calls to.
 */
public interface IApplicationDelegate {
    void onCreate(Application application);

    void onLowMemory();

    void onTerminate();

    void onTrimMemory(int level);
}
