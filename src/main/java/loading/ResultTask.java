/*
 * Runs as a Handler task, so the listener is called on whichever thread runs it, not on the one
 * that produced the value.
 */
package loading;

import app.dispatch2.TaggedHandler;
import callbacks.LoadCallback;

/**
 * Hands a loaded value, with its status, to the listener when the dispatcher's handler runs it.
 */
public final class ResultTask implements Runnable {
    private final LoadCallback listener;
    private final Object value;
    private final int status;

    public ResultTask(TaggedHandler dispatcher, LoadCallback listener, Object value, int status) {
        this.listener = listener;
        this.value = value;
        this.status = status;
    }

    @Override
    public void run() {
        // Delivers the stored value as it is; StatusTask covers the case with no value.
        listener.onResult(status, value);
    }
}
