/*
 * Wraps one boxed double as a script number; truth, numeric value and text all come from it, and
 * equals and hashCode both go through Double, so they always agree.
 */
package com.google.android.gms.internal.measurement;

import java.math.BigDecimal;

/**
 * A number value. False when 0 or NaN. A whole number's text has no fraction (3 gives "3").
 * Compares by value, as Double.equals does.
 */
public final class g_2 implements n_2 {
    private final Double value;

    public g_2(Double value) {
        this.value = value;
    }

    @Override
    public boolean a() {
        // The NaN test is needed because NaN != 0 is true; -0.0 compares equal to 0, so negative
        // zero is false as well.
        return value != 0 && !value.isNaN();
    }

    @Override
    public Double c() {
        return value;
    }

    @Override
    public String f() {
        // Infinities are kept out because BigDecimal.valueOf throws on them; 3.0 becomes "3",
        // while NaN fails the floor test and prints "NaN".
        if (!value.isInfinite() && value == Math.floor(value)) {
            return BigDecimal.valueOf(value).toBigInteger().toString();
        }
        return value.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof g_2 && ((g_2) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
