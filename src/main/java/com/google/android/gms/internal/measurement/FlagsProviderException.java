/*
 * A checked exception carrying either a message or a wrapped cause, with one constructor for each.
 */
package com.google.android.gms.internal.measurement;

/**
 * The flags provider cannot be reached or answered badly; a lookup then gives null.
 */
public final class FlagsProviderException extends Exception {
    public FlagsProviderException(String message) {
        super(message);
    }

    public FlagsProviderException(Throwable cause) {
        super(cause);
    }
}
