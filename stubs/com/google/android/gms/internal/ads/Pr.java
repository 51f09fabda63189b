// Stand-in for the ads SDK holder of the shared value f.
package com.google.android.gms.internal.ads;

public final class Pr {
    public static final Object f = new Object();
}
