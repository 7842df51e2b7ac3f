package com.google.android.gms.internal.measurement;

import android.net.Uri;

/**
 * The flags provider's content URI: flags are queried there, and changes are observed there.
 */
public final class Q1_2 {
    public static final Uri a = Uri.parse("content://com.google.android.gsf.gservices");

    private Q1_2() {
    }
}
