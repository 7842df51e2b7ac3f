package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * A call node of an expression tree: d is the command name (the decimal text of a w_2 code, or a
 * script function's name) and e the argument expressions, left unevaluated.
 */
public final class o_2 implements n_2 {
    public final String d;
    public final ArrayList<n_2> e;

    public o_2(String d, List<n_2> e) {
        this.d = d;
        this.e = new ArrayList<>(e);
    }

    @Override
    public String f() {
        return d;
    }
}
