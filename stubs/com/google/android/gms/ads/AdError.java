// Stand-in for the ads SDK's ad error; carries nothing.
package com.google.android.gms.ads;

public class AdError {
}
