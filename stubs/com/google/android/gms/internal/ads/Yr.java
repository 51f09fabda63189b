// Stand-in for the ads SDK's one-value callback.
package com.google.android.gms.internal.ads;

public interface Yr {
    void a(Object value);
}
