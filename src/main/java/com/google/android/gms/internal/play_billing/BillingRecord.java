/*
 * Immutable pair of a call name and its integer response code.
 */
package com.google.android.gms.internal.play_billing;

/**
 * A billing record: a named call and the response code it ended with.
 */
public final class BillingRecord {
    public final String name;
    public final int responseCode;

    public BillingRecord(String name, int responseCode) {
        this.name = name;
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        // For ("acknowledge", 0) this gives "record{acknowledge, response=0}".
        return "record{" + name + ", response=" + responseCode + "}";
    }
}
