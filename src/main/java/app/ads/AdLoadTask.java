/*
 * Holds the arguments of one ad load and, on run, passes the context, ad unit id, request.a(),
 * load type and callback to a new Yc and calls its a(). An IllegalStateException thrown by that
 * step is handed to ro.c(context).b with the tag "AppOpenAd.load".
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.Yc;
import com.google.android.gms.internal.ads.ro;

import com.google.android.gms.ads.AdRequest;

public final class AdLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest request;
    public final int loadType;
    public final AdLoader.LoadCallback loadCallback;

    public AdLoadTask(Context context, String adUnitId, AdRequest request, int loadType, AdLoader.LoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.loadType = loadType;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void run() {
        try {
            new Yc(context, adUnitId, request.a(), loadType, loadCallback).a();
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught here; any other exception still leaves run().
            ro.c(context).b(e, "AppOpenAd.load");
        }
    }
}
