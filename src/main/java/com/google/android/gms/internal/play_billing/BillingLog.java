/*
 * A static entry point that sends billing warnings to Android's log.
 */
package com.google.android.gms.internal.play_billing;

import android.util.Log;

/**
 * The billing library's logging.
 */
public final class BillingLog {
    private BillingLog() {
    }

    /** Logs a warning with its cause. */
    public static void warn(String tag, String message, Throwable error) {
        // Log.w with a Throwable also logs its stack trace.
        Log.w(tag, message, error);
    }
}
