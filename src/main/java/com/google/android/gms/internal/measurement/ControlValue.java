/*
 * An n_2 that carries a control kind and a payload; loops read type to decide whether to stop,
 * pass it on, or go on. f() returns the type string.
 */
package com.google.android.gms.internal.measurement;

/**
 * A control value that leaves a block early: type is "break", "continue" or "return", and value is
 * the value a return carries (undefined for the others).
 */
public final class ControlValue implements n_2 {
    public final String type;
    public final n_2 value;

    public ControlValue(String type, n_2 value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String f() {
        return type;
    }
}
