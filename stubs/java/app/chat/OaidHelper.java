// Stand-in for the app's helper over the device-identity SDK that gives the OAID (the resettable device id
// of Android 10 and later): that SDK is not served, so there is no service to ask and the listener is not called.
package app.chat;

import android.content.Context;

public class OaidHelper {

    public OaidHelper(OnOaidListener listener) {
    }

    public void request(Context context) {
    }

    public interface OnOaidListener {
        void onOaidGet(String oaid);
    }
}
