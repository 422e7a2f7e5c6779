package app.chat;

/**
 * The app's event bus: posts EventMessages on greenrobot's default bus, which hands each to the
 * subscribers' @Subscribe methods on the thread they ask for (the main thread in this app).
 */
public class EventBus {

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static void register(Object subscriber) {
        if (!getDefault().isRegistered(subscriber)) getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        getDefault().unregister(subscriber);
    }

    public static void post(EventMessage message) {
        getDefault().post(message);
    }

    public static void post(int code) {
        post(new EventMessage(code));
    }

    public static <T> void post(int code, T data) {
        post(new EventMessage<>(code, data));
    }
}
