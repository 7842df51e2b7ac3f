/*
 * A stateless n_2 with a() false and f() "undefined". equals accepts any UndefinedValue, and
 * hashCode is the constant 1 to match.
 */
package com.google.android.gms.internal.measurement;

/** The undefined value: false, NaN, text "undefined"; every UndefinedValue equals every other. */
public final class UndefinedValue implements n_2 {
    @Override
    public boolean a() {
        return false;
    }

    @Override
    public String f() {
        return "undefined";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UndefinedValue;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
