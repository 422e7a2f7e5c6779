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
            while (true) {
                Runnable r;
                synchronized (this.a) {
                    if (this.a.c.isEmpty()) {
                        // Lets the next queued task start a new worker thread
                        this.a.b = null;
                        return;
                    }
                    r = this.a.c.remove(0);
                }
                if (r != null) {
                    r.run();
                }
            }
        } catch (Exception e) {
        } finally {
            // After a task that threw, lets the next queued task start a new worker thread
            synchronized (this.a) {
                if (this.a.b == Thread.currentThread()) {
                    this.a.b = null;
                }
            }
        }
    }
}
