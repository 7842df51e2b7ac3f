package com.google.android.gms.internal.play_billing;

/**
 * A billing event, such as a started purchase flow, by name.
 */
public final class J0_2 {
    public final String name;

    public J0_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "event{" + name + "}";
    }
}
