// Stand-in for the ads SDK JS-engine session holder; counts g() and keeps what d() received.
package com.google.android.gms.internal.ads;

public class kl {
    public int gCalls;
    public Object dValue;

    public void g() {
        gCalls++;
    }

    public void d(Object value) {
        dValue = value;
    }
}
