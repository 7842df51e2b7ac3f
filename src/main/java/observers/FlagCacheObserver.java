/*
 * A ContentObserver whose only reaction to any change is raising the cache's stale flag.
 */
package observers;

import android.database.ContentObserver;

import com.google.android.gms.internal.measurement.FlagCache;

/**
 * Marks the flag cache stale when the flags provider reports a change.
 */
public final class FlagCacheObserver extends ContentObserver {
    private final FlagCache cache;

    public FlagCacheObserver(FlagCache cache) {
        // There is no Handler, so onChange runs on whatever thread delivers the notification.
        super(null);
        this.cache = cache;
    }

    @Override
    public void onChange(boolean selfChange) {
        cache.stale.set(true);
    }
}
