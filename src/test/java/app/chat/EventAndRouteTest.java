package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An event posted off the main thread reaches its subscriber on the main thread; a route path opens its page. */
@RunWith(RobolectricTestRunner.class)
public class EventAndRouteTest {

    public static class Subscriber {
        EventMessage received;
        Thread thread;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onReceiveEvent(EventMessage message) {
            received = message;
            thread = Thread.currentThread();
        }
    }

    @Test
    public void postedEventReachesSubscriberOnMainThread() throws Exception {
        Subscriber subscriber = new Subscriber();
        EventBus.register(subscriber);
        try {
            Thread poster = new Thread(() -> EventBus.post(60105, 3));
            poster.start();
            poster.join();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(60105, subscriber.received.getCode());
            assertEquals(3, subscriber.received.getData());
            assertSame(Looper.getMainLooper().getThread(), subscriber.thread);
        } finally {
            EventBus.unregister(subscriber);
        }
    }

    @Test
    public void routePathOpensItsActivityWithExtras() {
        ServiceInitializer.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("url", "https://example.com");
        Router.navigate(host, "/mine/AboutActivity", extras, null, -1);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("com.quatatec.get.mine.activity.AboutActivity", started.getComponent().getClassName());
        assertEquals("https://example.com", started.getStringExtra("url"));
    }
}
