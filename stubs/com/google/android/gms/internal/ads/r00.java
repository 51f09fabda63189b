// Stand-in for the ads SDK pair that o00 builds: info.a() and info.b(), or (null, -1).
package com.google.android.gms.internal.ads;

public final class r00 {
    public final Object first;
    public final int second;

    public r00(Object first, int second) {
        this.first = first;
        this.second = second;
    }
}
