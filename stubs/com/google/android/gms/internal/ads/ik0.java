// Stand-in for the ads SDK future helpers.
package com.google.android.gms.internal.ads;

public final class ik0 {
    // A future that is already done with the given value.
    public static J2.b_2 h(Object value) {
        J2.b_2 future = new J2.b_2(() -> value);
        future.run();
        return future;
    }
}
