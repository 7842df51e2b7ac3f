/*
 * An n_2 holding a command name and its argument expressions, and f() returns the name. args is a
 * new ArrayList copied from the given list, so later changes to that list do not reach the node.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * A call node of an expression tree: name is the command name (the decimal text of a Command code,
 * or a script function's name) and args the argument expressions, left unevaluated.
 */
public final class CallNode implements n_2 {
    public final String name;
    public final ArrayList<n_2> args;

    public CallNode(String name, List<n_2> args) {
        this.name = name;
        this.args = new ArrayList<>(args);
    }

    @Override
    public String f() {
        return name;
    }
}
