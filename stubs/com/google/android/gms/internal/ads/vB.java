// Stand-in for an ads SDK provider; returns the z70 it was built with.
package com.google.android.gms.internal.ads;

public final class vB implements Yy0 {
    private final z70 value;

    public vB(z70 value) {
        this.value = value;
    }

    public z70 a() {
        return value;
    }

    @Override
    public Object b() {
        return value;
    }
}
