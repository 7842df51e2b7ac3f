/*
 * Checks that TaggedHandler's flag lookup asks the flags provider once per name and then answers
 * later lookups from the process-wide FlagCacheHolder.CACHE, unset names included. It also checks
 * that the lookup asks again after the provider notifies a change. A CountingProvider registered
 * under the flags authority counts the queries that reach it, and each test first empties the
 * cache so counts start from zero. resolve builds a new handler for every call, so any saving
 * across calls comes from that shared cache.
 */
package app.dispatch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.internal.measurement.FlagCacheHolder;
import com.google.android.gms.internal.measurement.FlagContext;
import com.google.android.gms.internal.measurement.FlagsUri;

import flags.FlagsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlagLookupTest {
    /** The flags provider, counting the queries that reach it. */
    public static class CountingProvider extends FlagsProvider {
        int queries;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Counted before delegating, so a query that finds no row still adds one; the counts
            // below rely on that for unset_flag.
            queries++;
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startWithNoCache() {
        // The cache is process-wide; each test starts as a new process would.
        FlagCacheHolder.CACHE.values = null;
    }

    private Object resolve(String name) {
        return new TaggedHandler(new FlagContext(context), 30, name).resolveFlagValue();
    }

    private static void set(CountingProvider provider, String name, String value) {
        ContentValues pair = new ContentValues();
        pair.put("name", name);
        pair.put("value", value);
        // The provider notifies a change on the URI after every insert, which is what lets the
        // last lookup in the first test see the new value.
        provider.insert(FlagsUri.CONTENT_URI, pair);
    }

    @Test
    public void readsSetFlagsOnceAndAgainAfterAChange() {
        CountingProvider provider = Robolectric.setupContentProvider(CountingProvider.class, FlagsUri.CONTENT_URI.getAuthority());
        set(provider, "upload_enabled", "true");

        assertEquals("true", resolve("upload_enabled"));
        assertNull(resolve("unset_flag"));
        // One query per distinct name: upload_enabled and unset_flag.
        assertEquals(2, provider.queries);

        // Both answers, the unset one included, come from the cache.
        assertEquals("true", resolve("upload_enabled"));
        assertNull(resolve("unset_flag"));
        assertEquals(2, provider.queries);

        // A notified change clears the cache, so the new value is read.
        set(provider, "upload_enabled", "false");
        assertEquals("false", resolve("upload_enabled"));
        // Only upload_enabled is read again, so the count rises by one, from 2 to 3.
        assertEquals(3, provider.queries);
    }

    @Test
    public void withNoProviderGivesNullAndCachesNothing() {
        assertNull(resolve("upload_enabled"));
        // The cache map exists after the lookup even though startWithNoCache set it to null, yet a
        // missing provider leaves no entry for the name.
        assertFalse(FlagCacheHolder.CACHE.values.containsKey("upload_enabled"));
    }
}
