/*
 * Writes one boolean under a fixed key; apply() updates the in-memory preferences at once and
 * saves to disk in the background.
 */
package analytics;

import android.content.SharedPreferences;

/** A boolean kept in SharedPreferences under one key. */
public final class BooleanPref {
    private final SharedPreferences prefs;
    private final String key;

    BooleanPref(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public void setValue(boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
