// Stand-in for the Huawei game buoy's event bus, which hears the game centre's broadcasts: no game centre
// is here, so no event comes and the registered callbacks are not called.
package app.chat;

public class BuoyEventBus {
    private static final BuoyEventBus instance = new BuoyEventBus();

    public static BuoyEventBus getInstance() {
        return instance;
    }

    public void setServicePackage(String servicePackage) {
    }

    public void setAppPackage(String appPackage) {
    }

    public void register(String event, EventCallback callback) {
    }

    public void onBigBuoyFinished() {
    }

    public interface EventCallback {
        void onResult(int result, String response);
    }
}
