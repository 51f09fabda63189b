/*
 * Base tracker whose hooks do nothing; lookup and current return the shared static root and
 * defaultSentinel.
 */
package tracing;

public class Tracker {
    /**
     * Compares by identity, so only the exact root instance passes and any other token throws
     * AssertionError.
     */
    protected Tracker(Token token) {
        if (token != root) throw new AssertionError("nope");
    }

    protected void restore(Token token) {}

    protected Token lookup(String s, long l) {
        return root;
    }

    protected void store(String s, Token token) {}

    protected void update(Sentinel sentinel) {}

    protected Sentinel current() {
        return defaultSentinel;
    }

    protected void onEvent(String s) {
    }

    protected void onReset() {
    }

    
    static final Token root = new Token("", Long.MIN_VALUE);
    static final Sentinel defaultSentinel = new Sentinel(Long.MIN_VALUE);
}
