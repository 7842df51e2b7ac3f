/*
 * An immutable record of a URI to register, with its source number and timestamp, queued by the
 * registrar.
 */
package analytics;

import android.net.Uri;

/** A trigger URI waiting to be registered, with the source it came from and when. */
public final class TriggerUri {
    public final Uri uri;
    public final int source;
    public final long timestamp;

    public TriggerUri(Uri uri, int source, long timestamp) {
        this.uri = uri;
        this.source = source;
        this.timestamp = timestamp;
    }
}
