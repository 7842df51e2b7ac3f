/*
 * Holds the provider URI as a constant parsed once at class load; no instances are made.
 */
package com.google.android.gms.internal.measurement;

import android.net.Uri;

/**
 * The flags provider's content URI: flags are queried there, and changes are observed there.
 */
public final class FlagsUri {
    public static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");

    private FlagsUri() {
    }
}
