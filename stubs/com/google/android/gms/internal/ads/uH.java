// Stand-in for the ads SDK pair that lI builds: a DM and Pr.f.
package com.google.android.gms.internal.ads;

public final class uH {
    public final DM first;
    public final Object second;

    public uH(DM first, Object second) {
        this.first = first;
        this.second = second;
    }
}
