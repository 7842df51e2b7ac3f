/*
 * Answers flag lookups by reading the preference map on every call and letting the Flag choose
 * between a stored override and its default.
 */
package analytics;

import android.content.SharedPreferences;

/**
 * Flag values: an override kept in the app's SharedPreferences under the flag's name, else the
 * flag's default.
 */
public final class AnalyticsConfig {
    private final SharedPreferences prefs;

    AnalyticsConfig(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The flag's boolean value; flags are app-wide, so appId does not change it. */
    public boolean isEnabled(String appId, Flag flag) {
        // A key absent from the map gives null here, so the flag's default is used.
        return (Boolean) flag.get(prefs.getAll().get(flag.name));
    }
}
