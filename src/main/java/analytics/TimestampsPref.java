/*
 * Stores per-source timestamps as two strings written by Arrays.toString and reads them back into
 * a SparseArray keyed by source. putBundle writes both keys in one edit, and read splits each
 * string and pairs the entries by position.
 */
package analytics;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Arrays;

/**
 * Timestamps by source, kept in SharedPreferences as two parallel lists: "uriSources" and
 * "uriTimestamps", each written as "[a, b, ...]".
 */
public final class TimestampsPref {
    private static final String SOURCES = "uriSources";
    private static final String TIMES = "uriTimestamps";
    private final SharedPreferences prefs;

    TimestampsPref(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Stores the bundle's "uriSources" int[] and "uriTimestamps" long[]. */
    public void putBundle(Bundle bundle) {
        // Both keys go through one editor, so the two lists are replaced together.
        prefs.edit()
                .putString(SOURCES, Arrays.toString(bundle.getIntArray(SOURCES)))
                .putString(TIMES, Arrays.toString(bundle.getLongArray(TIMES)))
                .apply();
    }

    SparseArray<Long> read() {
        String[] sources = items(SOURCES);
        String[] times = items(TIMES);
        SparseArray<Long> timestamps = new SparseArray<>();
        for (int i = 0; i < sources.length; i++) {
            timestamps.put(Integer.parseInt(sources[i]), Long.parseLong(times[i]));
        }
        return timestamps;
    }

    private String[] items(String key) {
        String list = prefs.getString(key, "[]");
        // A missing key reads as "[]" and gives no items. Otherwise the brackets are dropped and
        // the text is split on ", ", so "[3, 5]" gives "3" and "5".
        return list.equals("[]") ? new String[0] : list.substring(1, list.length() - 1).split(", ");
    }
}
