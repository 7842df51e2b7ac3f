/*
 * A mutable message of three parts that the static setters write in place. The builder decides
 * whether the message it holds may still be written.
 */
package com.google.android.gms.internal.play_billing;

/**
 * A billing log message: the client info with either an event or a record. Built through the
 * builder that newBuilder() returns; setClientInfo, setEvent and setRecord set its parts.
 */
public final class BillingLogMessage {
    private ClientInfo clientInfo;
    private BillingEvent event;
    private BillingRecord record;

    public static BillingLogMessageBuilder newBuilder() {
        return new BillingLogMessageBuilder(new BillingLogMessage());
    }

    /**
     * The setters write straight into the given message, so pass the builder's message after
     * copyOnWrite to leave built messages unchanged.
     */
    public static void setClientInfo(BillingLogMessage message, ClientInfo clientInfo) {
        message.clientInfo = clientInfo;
    }

    public static void setEvent(BillingLogMessage message, BillingEvent event) {
        message.event = event;
    }

    public static void setRecord(BillingLogMessage message, BillingRecord record) {
        message.record = record;
    }

    /**
     * The copy is shallow and shares its parts, which does no harm because their fields are final.
     */
    BillingLogMessage copy() {
        BillingLogMessage copy = new BillingLogMessage();
        copy.clientInfo = clientInfo;
        copy.event = event;
        copy.record = record;
        return copy;
    }

    @Override
    public String toString() {
        // The event wins when both are set, and a missing part prints as "null".
        return clientInfo + " " + (event != null ? event : record);
    }
}
