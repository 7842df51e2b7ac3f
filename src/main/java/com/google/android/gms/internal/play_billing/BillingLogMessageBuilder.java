/*
 * Hands out its message from build() without copying it, and puts the copy off until the next
 * copyOnWrite.
 */
package com.google.android.gms.internal.play_billing;

/**
 * Builder of a BillingLogMessage. copyOnWrite() makes the message in field message writable,
 * copying it first if build() has already handed it out, so a built message never changes.
 */
public final class BillingLogMessageBuilder {
    public BillingLogMessage message;
    private boolean built;

    BillingLogMessageBuilder(BillingLogMessage message) {
        this.message = message;
    }

    public void copyOnWrite() {
        if (built) {
            message = message.copy();
            // The copy is fresh, so further writes need no new copy until build() runs again.
            built = false;
        }
    }

    public BillingLogMessage build() {
        built = true;
        return message;
    }
}
