package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

import strings.StringConcat;

/** A command handler: a lists the commands it handles. */
public abstract class t_2 {
    public final ArrayList<w_2> a = new ArrayList<>();

    /** Refuses a command this handler does not support; always throws. */
    public void a(String name) {
        throw new IllegalArgumentException(StringConcat.join2("Command not supported: ", name));
    }
}
