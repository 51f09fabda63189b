// Stand-in for the ads SDK JS-engine error.
package com.google.android.gms.internal.ads;

public class tl extends Exception {
    public tl() {
    }

    public tl(String message) {
        super(message);
    }
}
