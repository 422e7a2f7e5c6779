package com.alipay.apmobilesecuritysdk.f;

import java.util.LinkedList;

/**
 * Runs queued tasks one after another on a single background thread.
 */
public final class b {
    private static b a = new b();
    Thread b;
    LinkedList<Runnable> c;

    public static b a() {
        return a;
    }

    public b() {
        this.c = new LinkedList<>();
        this.b = null;
    }

    public final synchronized void a(Runnable command) {
        this.c.add(command);
        if (this.b == null) {
            this.b = new Thread(new c(this));
            this.b.start();
        }
    }
}
