/*
 * Keeps properties in a LinkedHashMap, so writes and FOR_IN both follow first-insertion order; a
 * method call reads the property and runs it as an m_2.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import scope.Scope;
import strings.StringConcat;

/**
 * The plain object: properties in insertion order, which FOR_IN visits as text keys. A method
 * call runs the function stored under that property.
 */
public final class k_2 implements j_2 {
    private final Map<String, n_2> properties = new LinkedHashMap<>();

    @Override
    public n_2 j(String name) {
        return properties.getOrDefault(name, n_2.j);
    }

    @Override
    public void p(String name, n_2 value) {
        // Overwriting a name that already exists keeps its original position in the order.
        properties.put(name, value);
    }

    @Override
    public String f() {
        return "[object Object]";
    }

    @Override
    public Iterator<n_2> l() {
        // The keys are copied into a list first, so a loop body may add or change properties
        // without disturbing the iteration.
        ArrayList<n_2> keys = new ArrayList<>();
        for (String key : properties.keySet()) {
            keys.add(new q_2(key));
        }
        return keys.iterator();
    }

    @Override
    public n_2 g(String name, Scope scope, List<n_2> args) {
        n_2 method = j(name);
        // A missing property reads as undefined, so it also fails here with "<name> is not a
        // function".
        if (!(method instanceof m_2)) {
            throw new IllegalArgumentException(StringConcat.join2(name, " is not a function"));
        }
        return ((m_2) method).b(scope, args);
    }
}
