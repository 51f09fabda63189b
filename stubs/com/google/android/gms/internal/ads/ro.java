// Stand-in for the ads SDK's error reporter; keeps only the last report.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ro {
    public static Throwable lastError;
    public static String lastTag;

    private static final ro INSTANCE = new ro();

    public static ro c(Context context) {
        return INSTANCE;
    }

    public void b(Throwable error, String tag) {
        lastError = error;
        lastTag = tag;
    }
}
