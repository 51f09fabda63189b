// Stand-in for the ads SDK's rewarded ad; every load fails (no ad).
package E1;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class c_2 {
    public static void b(Context context, String adUnitId, AdRequest request, d_2 callback) {
        callback.a(new LoadAdError());
    }

    public void c(l1.k_2 callback) {
    }

    public void d(Activity activity, l1.o_2 listener) {
    }
}
