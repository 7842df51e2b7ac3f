/*
 * Base of every callable value. Subclasses supply b, and every function prints as the text
 * "function" whatever d holds.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

import scope.Scope;

/** A function value: d is its name, null when anonymous. */
public abstract class m_2 implements n_2 {
    public final String d;

    protected m_2(String d) {
        this.d = d;
    }

    /** Calls the function from scope with the given argument expressions. */
    public abstract n_2 b(Scope scope, List<n_2> args);

    @Override
    public String f() {
        return "function";
    }
}
