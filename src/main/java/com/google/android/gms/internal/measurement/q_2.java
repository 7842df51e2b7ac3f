/*
 * Wraps a string as a script text value. Its truth looks only at length while its number parses
 * the text, so the two can disagree.
 */
package com.google.android.gms.internal.measurement;

/**
 * A text value. False when empty. As a number, blank text is 0 and text that is not a number is
 * NaN. Compares by value.
 */
public final class q_2 implements n_2 {
    private final String value;

    public q_2(String value) {
        this.value = value;
    }

    @Override
    public boolean a() {
        // A single space is true, even though its number is 0.
        return !value.isEmpty();
    }

    @Override
    public Double c() {
        if (value.trim().isEmpty()) {
            return 0.0;
        }
        try {
            // parseDouble trims outer whitespace and accepts forms such as "1e3" or "Infinity";
            // text like "abc" falls through to NaN.
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public String f() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof q_2 && ((q_2) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
