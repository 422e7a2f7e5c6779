package com.quatatec.get.app;

import android.app.Activity;
import android.app.Application;

import com.igexin.sdk.PushManager;
import com.quatatec.commonservice.base.ApplicationDelegate;
import com.quatatec.get.getui.GTIntService;
import com.quatatec.get.getui.GTPushService;

import java.util.ArrayList;
import java.util.List;

import app.chat.ChatMessageFactory;
import app.chat.VoicePreferences;

/**
 * The app's process: starts the shared services through ApplicationDelegate (HTTP, media engine, crash
 * reports, statistics, images, routes), then the IM with its listeners, and registers for push.
 */
public class GetApplication extends Application {
    private static GetApplication instance;
    private final ApplicationDelegate delegate = new ApplicationDelegate();
    /** The room screens that are open, oldest first (each room screen adds and removes itself). */
    private final List<Activity> activityList = new ArrayList<>();

    public static GetApplication getInstance() {
        return instance;
    }

    public static GetApplication getApplication() {
        return instance;
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        delegate.onCreate(this);
        ChatMessageFactory.init(this);
        VoicePreferences.init(this);
        PushManager.getInstance().initialize(this, GTPushService.class);
        PushManager.getInstance().registerPushIntentService(this, GTIntService.class);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        delegate.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        delegate.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        delegate.onTerminate();
        super.onTerminate();
    }
}
