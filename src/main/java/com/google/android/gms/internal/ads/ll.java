/*
 * Callback that takes a Kk, writes a log message, and passes the Kk's k() value to d() on the kl
 * session it was built with.
 */
package com.google.android.gms.internal.ads;

final class ll implements Yr {
    final kl a;

    ll(pl plValue, kl session) {
        this.a = session;
    }

    @Override
    public final void a(Object obj) {
        Kk engine = (Kk) obj;
        w1.w0_2.k("Getting a new session for JS Engine.");
        this.a.d(engine.k());
    }
}
