/*
 * Runs as a Handler task and calls the listener on that Handler's thread with a status alone.
 */
package tasks;

import app.dispatch2.TaggedHandler;
import callbacks.LoadCallback;

/**
 * Hands a load's failure status, with no value, to the listener when the dispatcher's handler runs
 * it.
 */
public final class StatusTask implements Runnable {
    private final LoadCallback listener;
    private final int status;

    public StatusTask(TaggedHandler dispatcher, LoadCallback listener, int status) {
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void run() {
        // The value is always null, so the listener can't tell this apart from a ResultTask that
        // carries null.
        listener.onResult(status, null);
    }
}
