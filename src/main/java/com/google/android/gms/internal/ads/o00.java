/*
 * Stateless singleton function that wraps an H1.c_2's a() and b() values in an r00 and returns it
 * through ik0.h.
 */
package com.google.android.gms.internal.ads;

public final class o00 implements Oj0 {
    public static final o00 a = new o00();

    private o00() {
    }

    @Override
    public final J2.b_2 a(Object obj) {
        H1.c_2 info = (H1.c_2) obj;
        // A null input still produces a result, an r00 holding null and -1, so callers get no
        // exception for a missing value.
        if (info == null) {
            return ik0.h(new r00(null, -1));
        }
        return ik0.h(new r00(info.a(), info.b()));
    }
}
