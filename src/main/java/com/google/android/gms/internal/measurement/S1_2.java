package com.google.android.gms.internal.measurement;

/**
 * The flags provider cannot be reached or answered badly; a lookup then gives null.
 */
public final class S1_2 extends Exception {
    public S1_2(String message) {
        super(message);
    }

    public S1_2(Throwable cause) {
        super(cause);
    }
}
