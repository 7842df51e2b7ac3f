package com.google.android.gms.internal.play_billing;

/**
 * Builder of a c1_2 log message. e() makes the message in field e writable, copying it first if
 * b() has already handed it out, so a built message never changes.
 */
public final class I_2 {
    public c1_2 e;
    private boolean built;

    I_2(c1_2 message) {
        this.e = message;
    }

    public void e() {
        if (built) {
            e = e.copy();
            built = false;
        }
    }

    public c1_2 b() {
        built = true;
        return e;
    }
}
