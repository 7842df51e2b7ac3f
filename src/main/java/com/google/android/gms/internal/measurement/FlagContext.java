/*
 * An immutable wrapper that passes an Android Context to the flag lookup code; the field is set
 * once.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;

/**
 * Holds the context through which a flag is looked up (TaggedHandler.resolveFlagValue).
 */
public final class FlagContext {
    public final Context context;

    public FlagContext(Context context) {
        this.context = context;
    }
}
