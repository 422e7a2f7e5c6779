// Stand-in for the Huawei game buoy's activity that asks for EMUI's floating-window permission: there is
// no such permission here, so it closes at once.
package app.chat;

import android.app.Activity;
import android.os.Bundle;

public class BuoyOverlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
