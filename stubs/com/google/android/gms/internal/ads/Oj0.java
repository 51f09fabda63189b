// Stand-in for the ads SDK's async function type.
package com.google.android.gms.internal.ads;

public interface Oj0 {
    J2.b_2 a(Object value);
}
