/*
 * Immutable holder of one event name.
 */
package com.google.android.gms.internal.play_billing;

/**
 * A billing event, such as a started purchase flow, by name.
 */
public final class BillingEvent {
    public final String name;

    public BillingEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // For "purchase_flow_started" this gives "event{purchase_flow_started}", which
        // BillingLogMessage text embeds.
        return "event{" + name + "}";
    }
}
