// Stand-in for the ads SDK's reward item; carries nothing.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
