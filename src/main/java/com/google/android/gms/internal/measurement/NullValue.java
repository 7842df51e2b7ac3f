/*
 * A stateless n_2 with a() false, c() 0.0 and f() "null". equals accepts any NullValue, and
 * hashCode is the constant 2 to match.
 */
package com.google.android.gms.internal.measurement;

/** The null value: false, 0, text "null"; every NullValue equals every other. */
public final class NullValue implements n_2 {
    @Override
    public boolean a() {
        return false;
    }

    @Override
    public Double c() {
        return 0.0;
    }

    @Override
    public String f() {
        return "null";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NullValue;
    }

    @Override
    public int hashCode() {
        return 2;
    }
}
