// Stand-in for the Huawei game buoy's service, of which the app uses only the answer callback.
package app.chat;

public class BuoyService {

    public interface ResultCallback {
        void onResult(int result, String response);
    }
}
