// Stand-in for the ads SDK's factory type.
package com.google.android.gms.internal.ads;

public interface Iy0 {
    Object b();
}
