// Stand-in for Huawei buoy's BuoyBridgeActivity: a(context, className) gives the intent that opens the named
// delegate activity of this app.
package com.huawei.appmarket.component.buoycircle.impl.delegete;

import android.content.Context;
import android.content.Intent;

public class BuoyBridgeActivity {

    public static Intent a(Context context, String delegateClassName) {
        return new Intent().setClassName(context, delegateClassName);
    }
}
