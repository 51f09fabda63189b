/*
 * Callback that turns a JSON reply into a result on the Ur, or records a failure on it. Both entry
 * points call g() on the kl session in a finally block, whatever the outcome.
 */
package com.google.android.gms.internal.ads;

import org.json.JSONException;
import org.json.JSONObject;

final class Il implements Hj {
    private final Ur b;
    private final kl a;
    final Jl c;

    public Il(Jl outer, kl session, Ur result) {
        this.c = outer;
        this.a = session;
        this.b = result;
    }

    @Override
    public final void a(JSONObject json) {
        try {
            // An IllegalStateException from delivering the result is swallowed, and g() still
            // runs; a JSONException from parsing goes to e() instead.
            this.b.c(Jl.c(this.c).a(json));
        } catch (IllegalStateException unused) {
        } catch (JSONException e) {
            this.b.e(e);
        } finally {
            this.a.g();
        }
    }

    @Override
    public final void p(String str) {
        try {
            // A null message gives a tl built with no argument; otherwise the message is passed
            // into tl.
            if (str == null) {
                this.b.e(new tl());
            } else {
                this.b.e(new tl(str));
            }
        } catch (IllegalStateException unused) {
        } finally {
            this.a.g();
        }
    }
}
