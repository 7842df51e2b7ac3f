/*
 * Wraps the analytics preferences in two typed values, the per-source timestamps and the
 * background flag, both writing through the prefs the runtime passes in.
 */
package analytics;

import android.content.SharedPreferences;
import android.util.SparseArray;

/** The analytics values kept in the app's SharedPreferences. */
public final class AnalyticsStore {
    /** Latest registration timestamp per trigger URI source. */
    public final TimestampsPref triggerTimestamps;
    /** Whether the app is in the background. */
    public final BooleanPref backgroundFlag;

    AnalyticsStore(SharedPreferences prefs) {
        triggerTimestamps = new TimestampsPref(prefs);
        backgroundFlag = new BooleanPref(prefs, "background");
    }

    /** The stored timestamps (Long) by source. */
    public SparseArray<Long> getTriggerTimestamps() {
        // The stored lists are parsed again on each call, so the result follows the latest write.
        return triggerTimestamps.read();
    }
}
