// Stand-in for the ads SDK's rewarded ad; every load fails (no ad).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }

    /**
     * Shows nothing and never calls the listener, whereas the SDK shows the ad and reports earned
     * rewards.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
    }
}
