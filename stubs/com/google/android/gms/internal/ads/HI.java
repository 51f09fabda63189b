// Stand-in for the ads SDK product that II builds; holds its five inputs.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class HI {
    public final Context context;
    public final ru ruValue;
    public final z70 z70Value;
    public final Ir irValue;
    public final Hd hdValue;

    public HI(Context context, ru ruValue, z70 z70Value, Ir irValue, Hd hdValue) {
        this.context = context;
        this.ruValue = ruValue;
        this.z70Value = z70Value;
        this.irValue = irValue;
        this.hdValue = hdValue;
    }
}
