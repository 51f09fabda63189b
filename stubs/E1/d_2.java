// Stand-in for the ads SDK's rewarded-ad load callback: a() on failure, b() with the ad.
package E1;

import com.google.android.gms.ads.LoadAdError;

public interface d_2 {
    void a(LoadAdError error);

    void b(Object ad);
}
