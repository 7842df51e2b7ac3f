/*
 * Runs a script function call. The call site's argument expressions are evaluated in the caller's
 * scope and bound by position in a fresh child of the defining scope. The body block is then run
 * there through Scope.evaluateBlock.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

import scope.Scope;

/**
 * A script-defined function: parameter names, a body block, and the scope it was defined in. A
 * call evaluates every argument in the caller's scope, binds the parameters (undefined where an
 * argument is missing) in a child of the defining scope, and runs the body there. The value of a
 * return is the result; a body that does not return gives undefined.
 */
public final class h_2 extends m_2 {
    private final List<String> parameters;
    private final d_2 body;
    private final Scope scope;

    public h_2(String d, List<String> parameters, d_2 body, Scope scope) {
        super(d);
        this.parameters = parameters;
        this.body = body;
        this.scope = scope;
    }

    @Override
    public n_2 b(Scope caller, List<n_2> args) {
        List<n_2> values = new ArrayList<>();
        for (n_2 arg : args) {
            // Every argument is evaluated first and in order, including extra ones that have no
            // parameter.
            values.add(caller.evaluate(arg));
        }
        // The new scope is a child of the defining scope, not the caller's, so the caller's local
        // names are not visible in the body.
        Scope local = scope.createChild();
        for (int i = 0; i < parameters.size(); i++) {
            // With parameters (a, b) and a single argument, a gets that argument and b is
            // undefined.
            local.declare(parameters.get(i), i < values.size() ? values.get(i) : n_2.j);
        }
        n_2 outcome = local.evaluateBlock(body);
        // A break or continue that reaches this point is not unwrapped, and the call gives
        // undefined.
        if (outcome instanceof ControlValue && "return".equals(((ControlValue) outcome).type)) {
            return ((ControlValue) outcome).value;
        }
        return n_2.j;
    }
}
