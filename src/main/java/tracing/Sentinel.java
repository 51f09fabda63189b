/*
 * Wraps one final long that only classes in the tracing package can read.
 */
package tracing;

/**
 * A Tracker's current mark.
 */
public class Sentinel {
    final long value;

    public Sentinel(long value) {
        this.value = value;
    }
}
