/*
 * Groups three LogChannel instances, one per device log priority, and wraps values as LogArg so
 * they print through String.valueOf.
 */
package analytics;

import android.util.Log;

/** The analytics log, with one channel per level, written to the device log. */
public final class AnalyticsLogger {
    public final LogChannel error = new LogChannel(Log.ERROR);
    public final LogChannel warn = new LogChannel(Log.WARN);
    public final LogChannel debug = new LogChannel(Log.DEBUG);

    public static LogArg arg(Object value) {
        return new LogArg(value);
    }
}
