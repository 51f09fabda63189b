// Stand-in for an ads SDK provider; returns the ru it was built with.
package com.google.android.gms.internal.ads;

public final class tI implements Yy0 {
    private final ru value;

    public tI(ru value) {
        this.value = value;
    }

    public ru a() {
        return value;
    }

    @Override
    public Object b() {
        return value;
    }
}
