// Stand-in for the ads SDK's ad request; carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    // The SDK's internal form of the request; here the request itself.
    public AdRequest a() {
        return this;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
