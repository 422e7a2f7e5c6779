// Stand-in for the Huawei game buoy's use of EMUI's floating-window permission: EMUI is not here, so the
// permission is never available and the buoy shows as a plain application window.
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class OverlayPermission {
    private static final OverlayPermission instance = new OverlayPermission();

    public static OverlayPermission getInstance() {
        return instance;
    }

    public boolean isAvailable(Context context) {
        return false;
    }

    public boolean isEnabledFor(Context context, String packageName) {
        return false;
    }

    public void applyTo(WindowManager.LayoutParams layoutParams) {
    }

    public Activity getHost(Context context) {
        return null;
    }

    public void attach(Activity activity) {
    }
}
