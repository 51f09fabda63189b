// Stand-in for an ads SDK value type; carries nothing.
package com.google.android.gms.internal.ads;

public class ru {
}
