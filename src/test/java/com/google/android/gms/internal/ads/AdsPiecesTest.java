/*
 * Runs the ad classes directly under plain JUnit, with no Android runner. One test gives an ad
 * load task a callback that throws, one compares the values built by factory objects, and one
 * feeds reply handlers JSON, thrown exceptions and error strings. Checks read public fields such
 * as lastError, lastTag, gCalls and dValue after each call.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.ads.AdLoadTask;
import app.ads.AdLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class AdsPiecesTest {

    /**
     * The cast to the inferred type T is unchecked, so any Throwable, including a checked
     * JSONException, can leave a lambda whose interface declares no checked exceptions.
     */
    private static <T extends Throwable> Object sneak(Throwable t) throws T {
        throw (T) t;
    }

    @Test
    public void adLoadFailure_illegalStateGoesToRo() {
        // The callback rethrows the LoadAdError as an IllegalStateException whose message is the
        // error's simple class name; the test expects run to return normally, with the exception
        // and the tag "AppOpenAd.load" recorded on ro.
        new AdLoadTask(null, "unit", new AdRequest(), 1, error -> {
            throw new IllegalStateException(error.getClass().getSimpleName());
        }).run();
        assertEquals("LoadAdError", ro.lastError.getMessage());
        assertEquals("AppOpenAd.load", ro.lastTag);
    }

    @Test
    public void factoriesBuildValues() throws Exception {
        ru r = new ru();
        z70 z = new z70();
        Ir i = new Ir();
        Hd h = new Hd();
        HI hi = (HI) new II(new xv(null), new tI(r), new vB(z), new Jv(i), () -> h).b();
        // Compares all five built fields at once; the null first entry matches the null passed to
        // the first factory argument.
        assertArrayEquals(new Object[] {null, r, z, i, h}, new Object[] {hi.context, hi.ruValue, hi.z70Value, hi.irValue, hi.hdValue});
        DM dm = new DM();
        uH pair = (uH) new lI(new aI(), () -> dm).b();
        assertArrayEquals(new Object[] {dm, Pr.f}, new Object[] {pair.first, pair.second});

        s1.t_2.Clock clock = s1.t_2.clock;
        // The clock returns startMillis plus 2600, so the expected result is exactly 2600; finally
        // restores the old clock so later tests see real time.
        s1.t_2.clock = () -> s1.t_2.startMillis + 2600;
        try {
            assertEquals(2600, ((Q00) new O00(new P00()).call()).value);
        } finally {
            s1.t_2.clock = clock;
        }
        r00 none = (r00) o00.a.a(null).get();
        r00 info = (r00) o00.a.a(new H1.c_2("id", 3)).get();
        // One expected string covers both cases: null input gives null and -1, and an input with
        // "id" and 3 gives those values back.
        assertEquals("null -1 id 3", none.first + " " + none.second + " " + info.first + " " + info.second);
    }

    @Test
    public void jsReply_sessionReleasedEachTime() throws Exception {
        kl session = new kl();
        Ur ur = new Ur();
        // The JSON reply {"id":7} must put 7 into ur.result.
        new Il(new Jl(json -> json.opt("id")), session, ur).a(new JSONObject("{\"id\":7}"));
        // An IllegalStateException thrown here must leave result and error unchanged, as the next
        // two asserts check.
        new Il(new Jl(json -> sneak(new IllegalStateException())), session, ur).a(null);
        assertEquals(7, ur.result);
        assertNull(ur.error);
        // A checked JSONException, thrown through sneak, must reach ur.error with its message
        // "bad".
        new Il(new Jl(json -> sneak(new JSONException("bad"))), session, ur).a(null);
        assertEquals("bad", ur.error.getMessage());
        Il il = new Il(null, session, ur);
        // p(null) must record an error of class tl, and p with a string must record that string as
        // the error message.
        il.p(null);
        assertEquals(tl.class, ur.error.getClass());
        il.p("timeout");
        assertEquals("timeout", ur.error.getMessage());
        // Five handler calls went through session, three a calls and two p calls, and the test
        // expects one g call for each.
        assertEquals(5, session.gCalls);
        // The last step expects the object passed in, ur, to arrive on session as dValue.
        new ll(new pl(), session).a(new Kk(ur));
        assertEquals(ur, session.dValue);
    }
}
