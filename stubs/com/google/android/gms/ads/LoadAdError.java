// Stand-in for the ads SDK's load error; every stand-in load fails with one.
package com.google.android.gms.ads;

public class LoadAdError {
}
