/*
 * Logs each billing message at info level under the tag "BillingLogger", prefixed with the package
 * name taken when the logger was created.
 */
package billing;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.play_billing.BillingLogMessage;

/**
 * Writes billing log messages, each with its client info, to the device log under the app's
 * package name. The billing library's logging server is not rebuilt.
 */
public final class BillingEventLogger {
    private final String packageName;

    public BillingEventLogger(Context context) {
        this.packageName = context.getPackageName();
    }

    public void logEvent(BillingLogMessage message) {
        // The message is written through its toString.
        Log.i("BillingLogger", packageName + ": " + message);
    }
}
