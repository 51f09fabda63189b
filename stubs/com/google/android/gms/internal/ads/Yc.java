// Stand-in for the ads SDK's app-open ad loader; every load fails (no ad).
package com.google.android.gms.internal.ads;

import android.content.Context;

import app.ads.AdLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class Yc {
    private final AdLoader.LoadCallback callback;

    public Yc(Context context, String adUnitId, AdRequest request, int loadType, AdLoader.LoadCallback callback) {
        this.callback = callback;
    }

    public void a() {
        callback.onAdFailedToLoad(new LoadAdError());
    }
}
