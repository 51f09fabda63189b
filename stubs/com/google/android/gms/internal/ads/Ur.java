// Stand-in for the ads SDK settable result; keeps what c() or e() received.
package com.google.android.gms.internal.ads;

public class Ur {
    public Object result;
    public Throwable error;

    public void c(Object result) {
        this.result = result;
    }

    public void e(Throwable error) {
        this.error = error;
    }
}
