package flags;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the flags provider, which belongs to another app on a device. It holds name-value
 * pairs: insert sets one (a null value unsets it) and notifies a change on the URI; a query for the
 * name given as the selection argument answers one row (name, value), or none for an unset name.
 */
public class FlagsProvider extends ContentProvider {
    private final Map<String, String> values = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] { "name", "value" });
        String name = selectionArgs[0];
        synchronized (values) {
            if (values.containsKey(name)) {
                cursor.addRow(new Object[] { name, values.get(name) });
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues pair) {
        String name = pair.getAsString("name");
        String value = pair.getAsString("value");
        synchronized (values) {
            if (value == null) {
                values.remove(name);
            } else {
                values.put(name, value);
            }
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
