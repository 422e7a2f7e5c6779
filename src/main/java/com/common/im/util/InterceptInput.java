/*
 * Rate-limits sends: the first two calls always pass, and later calls are blocked while the two
 * previous calls fall within three seconds. A block sets a flag that a main-thread Handler clears
 * once the window has passed.
 */
package com.common.im.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class InterceptInput {

    private boolean intercept;
    private long sentTime1, sentTime2;

    /**
     * Runs on the main looper, so the flag is cleared on the UI thread and not on the calling
     * thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what==1){
                intercept = false;
            }
        }
    };

    public boolean interceptInput(){
        if (intercept) return true;
        long currentTimeMillis = System.currentTimeMillis();
        // A zero timestamp means that slot has not been filled yet.
        if (sentTime1==0){
            sentTime1 = currentTimeMillis;
            return false;
        }
        if (sentTime2 == 0){
            sentTime2 = currentTimeMillis;
            return false;
        }
        // With sends at 0, 1000 and 2000 ms, 2000 − 0 < 3000, so input is blocked and the clear
        // runs after 1000 ms.
        if (currentTimeMillis - sentTime1 < 3*1000){
            mHandler.sendEmptyMessageDelayed(1,3*1000-(currentTimeMillis-sentTime1));
            intercept = true;
        }
        // Slides the two-send window forward even when the call is blocked.
        sentTime1 = sentTime2;
        sentTime2 = currentTimeMillis;
        return intercept;
    }
}
