package com.google.android.gms.internal.measurement;

/**
 * A control value that leaves a block early: e is "break", "continue" or "return", and b is the
 * value a return carries (undefined for the others).
 */
public final class f_2 implements n_2 {
    public final String e;
    public final n_2 b;

    public f_2(String e, n_2 b) {
        this.e = e;
        this.b = b;
    }

    @Override
    public String f() {
        return e;
    }
}
