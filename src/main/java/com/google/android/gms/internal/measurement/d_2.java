/*
 * A growable list backed by an ArrayList and copied from the given list, so the caller's list
 * stays separate. x and y read and write by index, u hands out a copy, and l yields the indexes as
 * g_2 numbers rather than the elements. g dispatches push, pop and join by name, and other names
 * fall through to the n_2 default.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import scope.Scope;
import script.ScriptUtils;

/**
 * A list value. Also the form of a block of expressions. Its text joins the elements with
 * commas; FOR_IN visits its indexes as numbers. Methods: push(values...), pop(), join([sep]).
 */
public final class d_2 implements n_2 {
    private final ArrayList<n_2> elements;

    public d_2() {
        elements = new ArrayList<>();
    }

    public d_2(List<n_2> elements) {
        this.elements = new ArrayList<>(elements);
    }

    /** The size. */
    public int w() {
        return elements.size();
    }

    /** The element at index, or undefined where there is none. */
    public n_2 x(int index) {
        // Negative or past-the-end indexes give n_2.j instead of throwing.
        return index >= 0 && index < elements.size() ? elements.get(index) : n_2.j;
    }

    /** Sets the element at index, filling any gap with undefined. */
    public void y(int index, n_2 value) {
        // Example: with size 2, y(4, v) adds n_2.j at 2, 3 and 4, then sets index 4 to v, for a
        // size of 5.
        while (elements.size() <= index) {
            elements.add(n_2.j);
        }
        elements.set(index, value);
    }

    /** A copy of the elements. */
    public ArrayList<n_2> u() {
        return new ArrayList<>(elements);
    }

    @Override
    public String f() {
        return join(",");
    }

    @Override
    public Iterator<n_2> l() {
        ArrayList<n_2> indexes = new ArrayList<>();
        for (int i = 0; i < elements.size(); i++) {
            indexes.add(new g_2((double) i));
        }
        return indexes.iterator();
    }

    @Override
    public n_2 g(String name, Scope scope, List<n_2> args) {
        switch (name) {
            case "push":
                elements.addAll(args);
                // push takes any number of values, even none, and returns the new size.
                return new g_2((double) elements.size());
            case "pop":
                ScriptUtils.checkArgCount(name, args, 0);
                // pop on an empty list gives n_2.j.
                return elements.isEmpty() ? n_2.j : elements.remove(elements.size() - 1);
            case "join":
                // join without an argument uses ",", the same text that f() gives.
                return new q_2(join(args.isEmpty() ? "," : args.get(0).f()));
            default:
                return n_2.super.g(name, scope, args);
        }
    }

    private String join(String separator) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < elements.size(); i++) {
            // Each element's f() text is used, and the separator goes only between elements, so a
            // single element gives its text alone.
            text.append(i == 0 ? "" : separator).append(elements.get(i).f());
        }
        return text.toString();
    }
}
