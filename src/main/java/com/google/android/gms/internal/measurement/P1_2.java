package com.google.android.gms.internal.measurement;

/**
 * Owner of the flag cache that every flag lookup in the process shares.
 */
public final class P1_2 {
    public static final T1_2 a = new T1_2();

    private P1_2() {
    }
}
