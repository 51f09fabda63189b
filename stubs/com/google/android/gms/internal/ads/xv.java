// Stand-in for an ads SDK provider; returns the Context it was built with.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class xv implements Yy0 {
    private final Context value;

    public xv(Context value) {
        this.value = value;
    }

    public Context a() {
        return value;
    }

    @Override
    public Object b() {
        return value;
    }
}
