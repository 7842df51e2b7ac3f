package observers;

import android.database.ContentObserver;

import com.google.android.gms.internal.measurement.T1_2;

/**
 * Marks the flag cache stale when the flags provider reports a change.
 */
public final class FlagCacheObserver extends ContentObserver {
    private final T1_2 cache;

    public FlagCacheObserver(T1_2 cache) {
        super(null);
        this.cache = cache;
    }

    @Override
    public void onChange(boolean selfChange) {
        cache.a.set(true);
    }
}
