package com.google.android.gms.internal.play_billing;

/**
 * A billing log message: the client info with either an event or a record. Built through the
 * builder that q() returns; n, o and p set its parts.
 */
public final class c1_2 {
    private X0_2 clientInfo;
    private J0_2 event;
    private N0_2 record;

    public static I_2 q() {
        return new I_2(new c1_2());
    }

    public static void n(c1_2 message, X0_2 clientInfo) {
        message.clientInfo = clientInfo;
    }

    public static void o(c1_2 message, J0_2 event) {
        message.event = event;
    }

    public static void p(c1_2 message, N0_2 record) {
        message.record = record;
    }

    c1_2 copy() {
        c1_2 copy = new c1_2();
        copy.clientInfo = clientInfo;
        copy.event = event;
        copy.record = record;
        return copy;
    }

    @Override
    public String toString() {
        return clientInfo + " " + (event != null ? event : record);
    }
}
