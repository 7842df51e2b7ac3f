/*
 * A mutable holder of one ObservedEvent. EventValue reads the field on each call, so replacing it
 * changes what observers see.
 */
package app.dispatch2;

import com.google.android.gms.internal.measurement.ObservedEvent;

/** Holds the event that runObservers' observers work on; a rollback replaces it. */
public final class EventContext {
    public ObservedEvent event;

    public EventContext(ObservedEvent event) {
        this.event = event;
    }
}
