package app.chat;

import android.app.Activity;
import android.app.Application;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.SystemClock;

import com.quatatec.statistic.EventStore;

import org.json.JSONObject;

/**
 * Follows the app between foreground and background for the statistics client: the first started
 * page makes the client active, and starts a new session after a cold start or a longer stay in the
 * background than the session interval; the last stopped page makes it inactive.
 */
class LifecycleObserver extends ContentObserver implements Application.ActivityLifecycleCallbacks {
    private final StatisticClient client;
    private final SessionStore sessionStore;
    private int startedPages;
    private long backgroundSince = -1;

    LifecycleObserver(StatisticClient client, SessionStore sessionStore, EventStore providerSettings) {
        super(null);
        this.client = client;
        this.sessionStore = sessionStore;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedPages++ > 0) return;
        if (backgroundSince < 0 || SystemClock.elapsedRealtime() - backgroundSince > sessionStore.get()) {
            client.onSessionStart(new JSONObject());
        }
        client.onBecomeActive();
        client.onForeground();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedPages > 0) return;
        backgroundSince = SystemClock.elapsedRealtime();
        client.onBecomeInactive();
        client.syncSession();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
