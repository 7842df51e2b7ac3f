package com.google.android.gms.internal.measurement;

import android.content.Context;

/**
 * Holds the context through which a flag is looked up (TaggedHandler.resolveFlagValue).
 */
public final class a2_2 {
    public final Context a;

    public a2_2(Context context) {
        this.a = context;
    }
}
