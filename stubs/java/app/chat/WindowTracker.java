// Stand-in for the Huawei game buoy's record of its open windows, which it shares with the game centre.
package app.chat;

import android.content.Context;

public class WindowTracker {
    private static final WindowTracker instance = new WindowTracker();

    public static WindowTracker getInstance() {
        return instance;
    }

    public void onWindowAdded(Context context) {
    }

    public void onWindowRemoved(Context context) {
    }
}
