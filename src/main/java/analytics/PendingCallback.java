/*
 * Runs on the worker once the background delay has passed. It checks the thread first, then sets
 * the tracker field and the stored background flag.
 */
package analytics;

/** Marks the app as in the background, in the store and on the tracker. */
public final class PendingCallback implements Runnable {
    private final ForegroundTracker tracker;

    PendingCallback(ForegroundTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.checkOnWorker();
        tracker.backgrounded = true;
        tracker.runtime.store.backgroundFlag.setValue(true);
    }
}
