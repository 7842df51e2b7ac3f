package app.dispatch2;

import com.google.android.gms.internal.measurement.b_2;

/** Holds the event that runObservers' observers work on; a rollback replaces it. */
public final class EventContext {
    public b_2 event;

    public EventContext(b_2 event) {
        this.event = event;
    }
}
