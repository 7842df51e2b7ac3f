package com.google.android.gms.internal.measurement;

/** A value that holds named properties; ADD joins it as text. */
public interface j_2 extends n_2 {
    /** The property's value, or undefined where there is none. */
    n_2 j(String name);

    /** Writes the property. */
    void p(String name, n_2 value);
}
