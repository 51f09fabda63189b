// Stand-in for the ads SDK JS engine; k() gives the session it was built with.
package com.google.android.gms.internal.ads;

public class Kk {
    private final Object session;

    public Kk(Object session) {
        this.session = session;
    }

    public Object k() {
        return session;
    }
}
