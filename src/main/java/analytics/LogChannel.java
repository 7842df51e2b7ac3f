/*
 * Each channel writes at one fixed priority under the tag "Analytics". The pair and triple forms
 * append their values after the message, separated by commas.
 */
package analytics;

import android.util.Log;

/** One level of the analytics log: writes a message and its values to the device log. */
public final class LogChannel {
    private static final String TAG = "Analytics";
    private final int priority;

    LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(priority, TAG, message);
    }

    public void logPair(Object first, Object second, String message) {
        // Example: logPair(3, 7, "retry") writes "retry: 3, 7".
        log(message + ": " + first + ", " + second);
    }

    public void logTriple(String message, Object first, Object second, Object third) {
        log(message + ": " + first + ", " + second + ", " + third);
    }
}
