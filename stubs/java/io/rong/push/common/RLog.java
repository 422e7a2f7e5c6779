// Stand-in for RongCloud push SDK's io.rong.push.common.RLog (not served).
package io.rong.push.common;

import android.util.Log;

public class RLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
