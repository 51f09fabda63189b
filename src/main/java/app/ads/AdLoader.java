/*
 * Nests only the LoadCallback interface; the class has no state or methods of its own.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;

/**
 * Holds the callback that an ad load reports to.
 */
public final class AdLoader {
    public interface LoadCallback {
        void onAdFailedToLoad(LoadAdError error);
    }
}
