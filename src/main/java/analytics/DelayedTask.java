/*
 * A Runnable that calls the owning registrar's registerNext when the runtime's worker Handler runs
 * it. schedule first removes this same instance from the Handler, so each task has at most one run
 * pending.
 */
package analytics;

/**
 * The registrar's retry timer: after the scheduled delay it starts registration again on the
 * worker. Scheduling again replaces the earlier timer.
 */
public final class DelayedTask implements Runnable {
    private final TriggerRegistrar owner;
    private final AnalyticsRuntime runtime;

    /** kind names the task; the registrar's retry (1) is the only one. */
    public DelayedTask(TriggerRegistrar owner, AnalyticsRuntime runtime, int kind) {
        this.owner = owner;
        this.runtime = runtime;
    }

    public void schedule(long delayMs) {
        runtime.worker.removeCallbacks(this);
        runtime.worker.postDelayed(this, delayMs);
    }

    @Override
    public void run() {
        owner.registerNext();
    }
}
