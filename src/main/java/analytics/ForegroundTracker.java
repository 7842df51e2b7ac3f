/*
 * Both transitions are posted to the worker Handler, so they run in the order they were reported.
 * onBackground posts a PendingCallback after BACKGROUND_DELAY_MS; onForeground hands the latest
 * pending callback to a TaggedHandler and calls retryRegistration.
 */
package analytics;

import android.os.Handler;

import app.dispatch2.TaggedHandler;

/**
 * Follows the app between background and foreground on the worker. Going to the background is
 * marked after a short pause (a PendingCallback); coming back runs TaggedHandler kind 28, which
 * cancels that callback, clears the background state and may retry registration.
 */
public final class ForegroundTracker {
    static final long BACKGROUND_DELAY_MS = 1000;
    public final AnalyticsRuntime runtime;
    public final Handler handler;
    public boolean backgrounded;
    private PendingCallback pending;

    public ForegroundTracker(AnalyticsRuntime runtime) {
        this.runtime = runtime;
        handler = runtime.worker;
    }

    public void checkOnWorker() {
        runtime.checkOnWorker();
    }

    public void onBackground() {
        handler.post(() -> {
            // pending is replaced on each background call, so only the latest callback reaches the
            // TaggedHandler.
            pending = new PendingCallback(this);
            handler.postDelayed(pending, BACKGROUND_DELAY_MS);
        });
    }

    public void onForeground() {
        handler.post(() -> {
            TaggedHandler retry = new TaggedHandler(this);
            retry.primary = pending;
            retry.retryRegistration();
        });
    }
}
