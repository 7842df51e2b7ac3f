/*
 * Holds one static FlagCache created at class load; the class cannot be instantiated.
 */
package com.google.android.gms.internal.measurement;

/**
 * Owner of the flag cache that every flag lookup in the process shares.
 */
public final class FlagCacheHolder {
    public static final FlagCache CACHE = new FlagCache();

    private FlagCacheHolder() {
    }
}
