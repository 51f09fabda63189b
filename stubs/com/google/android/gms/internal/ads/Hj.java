// Stand-in for the ads SDK's JSON reply listener: a() with the reply, p() with an error message.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public interface Hj {
    void a(JSONObject json);

    void p(String message);
}
