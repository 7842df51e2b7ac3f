package com.google.android.gms.internal.measurement;

/**
 * The call that TaggedHandler kind 29 holds for the measurement service.
 */
public class T_2 {
}
