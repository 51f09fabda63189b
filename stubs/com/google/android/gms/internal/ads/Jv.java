// Stand-in for an ads SDK provider; returns the Ir it was built with.
package com.google.android.gms.internal.ads;

public final class Jv implements Yy0 {
    private final Ir value;

    public Jv(Ir value) {
        this.value = value;
    }

    public Ir a() {
        return value;
    }

    @Override
    public Object b() {
        return value;
    }
}
