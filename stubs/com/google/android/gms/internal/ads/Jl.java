// Stand-in for the ads SDK JSON call; holds the parser that Il applies to a reply.
package com.google.android.gms.internal.ads;

import org.json.JSONException;
import org.json.JSONObject;

public final class Jl {
    public interface Parser {
        Object a(JSONObject json) throws JSONException;
    }

    private final Parser parser;

    public Jl(Parser parser) {
        this.parser = parser;
    }

    public static Parser c(Jl outer) {
        return outer.parser;
    }
}
