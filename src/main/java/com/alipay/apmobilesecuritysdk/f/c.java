package com.alipay.apmobilesecuritysdk.f;

import android.os.Process;

final class c implements Runnable {
    final b a;

    c(b executor) {
        this.a = executor;
    }

    @Override
    public final void run() {
        try {
            Process.setThreadPriority(0);
            while (!this.a.c.isEmpty()) {
                Runnable r = this.a.c.get(0);
                this.a.c.remove(0);
                if (r != null) {
                    r.run();
                }
            }
        } catch (Exception e) {
        } finally {
            // Lets the next queued task start a new worker thread
            this.a.b = null;
        }
    }
}
