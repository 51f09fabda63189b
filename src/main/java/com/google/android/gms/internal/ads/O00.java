/*
 * Callable that returns a Q00 wrapping the value read from s1.t_2.b().a() minus the value reached
 * through the q().i().f().a() chain.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Callable;

public final class O00 implements Callable {
    public final P00 a;

    public O00(P00 source) {
        this.a = source;
    }

    @Override
    public final Object call() {
        return new Q00(s1.t_2.b().a() - s1.t_2.q().i().f().a());
    }
}
