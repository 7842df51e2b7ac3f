package com.google.android.gms.internal.measurement;

/** The undefined value: false, NaN, text "undefined"; every r_2 equals every other. */
public final class r_2 implements n_2 {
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
        return other instanceof r_2;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
