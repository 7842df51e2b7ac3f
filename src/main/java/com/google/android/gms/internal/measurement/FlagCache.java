/*
 * A plain holder of shared flag state with public fields and no methods, so callers coordinate
 * access among themselves. stale is atomic, so one thread can set it while another checks it.
 * values stays null until first use, while the four other maps exist from construction.
 */
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The flag cache. {@code stale} is set when the provider reports a change, so that the next lookup
 * clears the maps; {@code values} maps flag names to values (null for an unset flag) and is created
 * on first use; {@code c} to {@code f} are cleared with it; {@code generation} is the current
 * generation token.
 */
public final class FlagCache {
    public final AtomicBoolean stale = new AtomicBoolean();
    public HashMap<String, String> values;
    public final HashMap<String, Object> c = new HashMap<>();
    public final HashMap<String, Object> d = new HashMap<>();
    public final HashMap<String, Object> e = new HashMap<>();
    public final HashMap<String, Object> f = new HashMap<>();
    public Object generation;
}
