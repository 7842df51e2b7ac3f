/*
 * Created once per loop with the scope, variable name and mode; bind is then called once per item.
 */
package com.google.android.gms.internal.measurement;

import scope.Scope;

/**
 * Binds a FOR_IN / FOR_OF loop variable for each pass. Mode 2 assigns it in the loop's scope;
 * mode 1 (LET) declares it in a fresh child scope per pass, and mode 0 (CONST) does the same and
 * marks it constant.
 */
public final class LoopVariable {
    private final Scope scope;
    private final String name;
    private final int mode;

    public LoopVariable(Scope scope, String name, int mode) {
        this.scope = scope;
        this.name = name;
        this.mode = mode;
    }

    /** Binds value and returns the scope the body runs in. */
    Scope bind(n_2 value) {
        // Mode 2 writes into the loop scope itself, so every pass writes the same binding.
        if (mode == 2) {
            scope.assign(name, value);
            return scope;
        }
        // Any mode other than 2 gets a new child scope, so each pass has its own binding.
        Scope pass = scope.createChild();
        pass.declare(name, value);
        if (mode == 0) {
            // The name is marked in the child scope's constants map, not in the loop scope's.
            pass.constants.put(name, Boolean.TRUE);
        }
        return pass;
    }
}
