/*
 * Keeps a queue of TriggerUri and sends them to the attribution service strictly one after
 * another, guarded by the registering flag. registerNext takes the head of the queue, and the
 * service posts its callbacks through the worker Handler, so every outcome runs on the main
 * looper. On success the queue moves on at once and the backoff delay goes back to 1; a failure
 * goes to a TaggedHandler built for that URI.
 */
package analytics;

import app.dispatch2.TaggedHandler;

import attribution.AttributionService;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers pending trigger URIs with the attribution service one at a time, on the worker.
 * Callers add a TriggerUri to getPendingUris() and call registerNext(), both on the worker.
 */
public final class TriggerRegistrar {
    public final AnalyticsRuntime runtime;
    /** True while a URI is with the attribution service. */
    public boolean registering;
    /** Set when the last failure asked for a retry once the app is in the foreground again. */
    public boolean retryInForeground;
    /** Seconds before the next backoff retry. */
    public int retryDelay = 1;
    public DelayedTask retryTask;
    final AttributionService service = new AttributionService();
    /**
     * Touched only on the worker. It is an ArrayList, so removing the head shifts the remaining
     * URIs down.
     */
    private final List<TriggerUri> pendingUris = new ArrayList<>();

    TriggerRegistrar(AnalyticsRuntime runtime) {
        this.runtime = runtime;
    }

    public void checkOnWorker() {
        runtime.checkOnWorker();
    }

    public List<TriggerUri> getPendingUris() {
        return pendingUris;
    }

    /**
     * Hands the next pending URI to the attribution service, unless one is already registering or
     * none is pending. The outcome comes back on the worker: success records the URI's source and
     * timestamp and starts the next URI; failure goes to handleTriggerFailure.
     */
    public void registerNext() {
        checkOnWorker();
        // Calls made while a URI is out return here, so the service never holds two URIs at once.
        if (registering || pendingUris.isEmpty()) {
            return;
        }
        TriggerUri uri = pendingUris.remove(0);
        registering = true;
        TaggedHandler outcome = new TaggedHandler(this, uri);
        // runtime.worker::post serves as the executor, so both callbacks arrive on the worker
        // thread.
        service.registerTrigger(uri.uri, runtime.worker::post, new AttributionService.Callback() {
            @Override
            public void onSuccess() {
                checkOnWorker();
                // registering is cleared before registerNext runs, or the next URI could never
                // start. retryDelay goes back to 1 only after a success.
                registering = false;
                outcome.retryRegistration();
                retryDelay = 1;
                registerNext();
            }

            @Override
            public void onFailure(Throwable error) {
                outcome.handleTriggerFailure(error);
            }
        });
    }
}
