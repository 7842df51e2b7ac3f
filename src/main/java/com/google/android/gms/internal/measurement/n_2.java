/*
 * Root interface of script values. The defaults describe a plain object, and g_2, q_2, k_2 and m_2
 * override only what differs. The constants give single shared instances for undefined, null,
 * true, false and the three control values. Scope.evaluateBlock returns early on a control value,
 * and h_2 unwraps it when it is a return.
 */
package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import scope.Scope;
import strings.StringConcat;

/**
 * Every value the script engine handles. By default a value is an object: truthy, with no number
 * (NaN), no keys and no methods.
 */
public interface n_2 {
    /** undefined. */
    n_2 j = new UndefinedValue();
    /** null; typeof gives "object". */
    n_2 k = new NullValue();
    /** The control value of continue. */
    ControlValue l = new ControlValue("continue", j);
    /** The control value of break. */
    ControlValue m = new ControlValue("break", j);
    /** The control value of return with no value. */
    ControlValue n = new ControlValue("return", j);
    n_2 o = new BooleanValue(true);
    n_2 p = new BooleanValue(false);

    /** The value's truth, as in a condition. */
    default boolean a() {
        return true;
    }

    /** The value as a number, NaN where there is none. */
    default Double c() {
        // The default is NaN rather than an exception, so arithmetic on an object yields NaN.
        return Double.NaN;
    }

    /** The value as text. */
    String f();

    /** The keys that FOR_IN visits. */
    default Iterator<n_2> l() {
        return Collections.emptyIterator();
    }

    /** Calls the method named name with evaluated arguments (APPLY); unknown names throw. */
    default n_2 g(String name, Scope scope, List<n_2> args) {
        // Only types that override this method, such as k_2, accept method calls.
        throw new IllegalArgumentException(StringConcat.join2("Unsupported method: ", name));
    }
}
