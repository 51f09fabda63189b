/*
 * Singleton Closeable whose close calls TrackerHolder.onReset, suited to try-with-resources.
 */
package tracing;

import java.io.Closeable;

public final class TrackerGuard implements Closeable {

    static final TrackerGuard INSTANCE = new TrackerGuard();



    private TrackerGuard() {
    }

    @Override
    public void close() {
        TrackerHolder.onReset();
    }
}
