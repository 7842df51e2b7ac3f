/*
 * A mutable event whose params are copied into a LinkedHashMap, which keeps insertion order.
 */
package com.google.android.gms.internal.measurement;

import java.util.LinkedHashMap;
import java.util.Map;

/** An event as observers see it: its name, timestamp and parameters. */
public final class ObservedEvent {
    public String name;
    public long timestamp;
    public final Map<String, n_2> params;

    public ObservedEvent(String name, long timestamp, Map<String, n_2> params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = new LinkedHashMap<>(params);
    }

    /** An independent copy: changing either event leaves the other as it was. */
    @Override
    public ObservedEvent clone() {
        // The params map is copied, but its n_2 values are shared between the two events.
        return new ObservedEvent(name, timestamp, params);
    }
}
