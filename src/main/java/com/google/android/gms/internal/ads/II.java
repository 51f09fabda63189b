/*
 * Builds a new HI on each b() call by reading one value from each of five injected providers. Four
 * providers are cast to concrete provider types and read through a(), while the fifth is read
 * through the generic b() and its result cast to Hd.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class II implements Iy0 {
    private final Yy0 a;
    private final Yy0 e;
    private final Yy0 d;
    private final Yy0 b;
    private final Yy0 c;

    public II(Yy0 contextProvider, Yy0 ruProvider, Yy0 z70Provider, Yy0 irProvider, Yy0 hdProvider) {
        this.a = contextProvider;
        this.b = ruProvider;
        this.c = z70Provider;
        this.d = irProvider;
        this.e = hdProvider;
    }

    @Override
    public final Object b() {
        // Arguments reach HI in a fixed order (context, ru, z70, Ir, Hd), and each cast throws
        // ClassCastException if a provider of another type was passed to the constructor.
        Context context = ((xv) this.a).a();
        ru ruValue = ((tI) this.b).a();
        z70 z70Value = ((vB) this.c).a();
        Ir irValue = ((Jv) this.d).a();
        Object hdValue = this.e.b();
        return new HI(context, ruValue, z70Value, irValue, (Hd) hdValue);
    }
}
