package com.google.android.gms.internal.measurement;

import java.util.LinkedHashMap;
import java.util.Map;

/** An event as observers see it: its name, timestamp and parameters. */
public final class b_2 {
    public String name;
    public long timestamp;
    public final Map<String, n_2> params;

    public b_2(String name, long timestamp, Map<String, n_2> params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = new LinkedHashMap<>(params);
    }

    /** An independent copy: changing either event leaves the other as it was. */
    @Override
    public b_2 clone() {
        return new b_2(name, timestamp, params);
    }
}
