package com.google.android.gms.internal.play_billing;

import android.util.Log;

/**
 * The billing library's logging.
 */
public final class r_2 {
    private r_2() {
    }

    /** Logs a warning with its cause. */
    public static void g(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
