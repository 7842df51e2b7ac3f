/*
 * Builds every analytics part for one app from a single SharedPreferences file named "analytics",
 * so the store and the flag config read and write the same values. The worker Handler is bound to
 * the main looper, and checkOnWorker compares the calling thread's looper with it, so code that
 * calls it must run on the main thread. The static check methods throw IllegalStateException when
 * a part is still null.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Creates and holds the analytics parts for one app: its logger, store, flag config, identity
 * and trigger URI registrar, and the worker (the main looper) they run on.
 */
public final class AnalyticsRuntime {
    public final Handler worker = new Handler(Looper.getMainLooper());
    public final AnalyticsLogger logger = new AnalyticsLogger();
    public final AnalyticsStore store;
    public final AnalyticsConfig config;
    public final TriggerRegistrar triggerRegistrar;
    private final AppIdentity identity;

    public AnalyticsRuntime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
        store = new AnalyticsStore(prefs);
        config = new AnalyticsConfig(prefs);
        identity = new AppIdentity(context.getPackageName());
        // Created last and handed this, because the registrar reaches runtime.worker and
        // checkOnWorker through it.
        triggerRegistrar = new TriggerRegistrar(this);
    }

    public AppIdentity getIdentity() {
        return identity;
    }

    /** Refuses a call made off the worker thread. */
    public void checkOnWorker() {
        // Looper.myLooper() is null on a thread without a looper, so such a thread also fails this
        // check.
        if (Looper.myLooper() != worker.getLooper()) {
            throw new IllegalStateException("Call expected on the analytics worker");
        }
    }

    public static void checkLogger(AnalyticsLogger logger) {
        checkPart(logger);
    }

    public static void checkStore(AnalyticsStore store) {
        checkPart(store);
    }

    public static void checkRegistrar(TriggerRegistrar registrar) {
        checkPart(registrar);
    }

    private static void checkPart(Object part) {
        if (part == null) {
            throw new IllegalStateException("Analytics part not created");
        }
    }
}
