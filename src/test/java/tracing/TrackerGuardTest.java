/*
 * Checks that closing TrackerGuard.INSTANCE calls onReset exactly once on whatever tracker
 * TrackerHolder.tracker holds, by swapping in a counting subclass and restoring the original
 * tracker in finally.
 */
package tracing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrackerGuardTest {

    @Test
    public void closeResetsHeldTracker() {
        int[] resets = {0};
        Tracker saved = TrackerHolder.tracker;
        TrackerHolder.tracker = new Tracker(Tracker.root) {
            @Override
            protected void onReset() {
                resets[0]++;
            }
        };
        try {
            TrackerGuard.INSTANCE.close();
        } finally {
            TrackerHolder.tracker = saved;
        }
        assertEquals(1, resets[0]);
    }
}
