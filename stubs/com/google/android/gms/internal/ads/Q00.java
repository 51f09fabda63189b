// Stand-in for the ads SDK elapsed-time result that O00 builds.
package com.google.android.gms.internal.ads;

public final class Q00 {
    public final long value;

    public Q00(long value) {
        this.value = value;
    }
}
