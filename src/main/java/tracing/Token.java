/*
 * Pairs a name with a long; both fields are final and package-private.
 */
package tracing;

/**
 * A named position handed out by a Tracker.
 */
public class Token {
    final String name;
    final long value;

    public Token(String name, long value) {
        this.name = name;
        this.value = value;
    }
}
