/*
 * Keeps one static Tracker built from Tracker.root, package-visible and replaceable, and passes
 * onReset on to it.
 */
package tracing;

/**
 * Holds the process's Tracker; a plain Tracker until another one is set.
 */
public final class TrackerHolder {

    static Tracker tracker = new Tracker(Tracker.root);

    private TrackerHolder() {
    }

    static void onReset() {
        tracker.onReset();
    }
}
