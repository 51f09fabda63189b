/*
 * Factory whose b() reads a DM from the given provider on each call and returns a new uH pairing
 * it with the static Pr.f.
 */
package com.google.android.gms.internal.ads;

public final class lI implements Iy0 {
    private final aI a;
    private final Yy0 b;

    public lI(aI dependency, Yy0 dmProvider) {
        this.a = dependency;
        this.b = dmProvider;
    }

    @Override
    public final Object b() {
        DM dmValue = (DM) this.b.b();
        return new uH(dmValue, Pr.f);
    }
}
