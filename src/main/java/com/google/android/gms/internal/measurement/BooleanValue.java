/*
 * Wraps a boolean as an n_2 value: a() gives it, c() gives 1.0 or 0.0, and f() gives "true" or
 * "false". equals and hashCode go by the wrapped value, so any two instances holding true are
 * equal.
 */
package com.google.android.gms.internal.measurement;

/** A boolean value; as a number true is 1 and false 0. Compares by value. */
public final class BooleanValue implements n_2 {
    private final boolean value;

    public BooleanValue(Boolean value) {
        // Unboxing a null Boolean here throws NullPointerException.
        this.value = value;
    }

    @Override
    public boolean a() {
        return value;
    }

    @Override
    public Double c() {
        return value ? 1.0 : 0.0;
    }

    @Override
    public String f() {
        return Boolean.toString(value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BooleanValue && ((BooleanValue) other).value == value;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(value);
    }
}
