/*
 * A chain of scopes for the script engine. Lookups, assignments and constant checks walk from the
 * current scope up through its parents, while declarations write only the current scope. Every
 * child reuses its root's handler, so a whole tree evaluates with one handler.
 */
package scope;

import app.dispatch2.TaggedHandler;

import com.google.android.gms.internal.measurement.ControlValue;
import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.n_2;

import java.util.HashMap;
import java.util.Map;

/**
 * A script scope: named values, a parent to look names up in, and the kind-23 TaggedHandler
 * that evaluates expressions. new Scope() is a root with its own handler; children share it.
 */
public final class Scope {
    /** The names CONST marked in this scope; they cannot be assigned again. */
    public final Map<String, Boolean> constants = new HashMap<>();
    private final Map<String, n_2> values = new HashMap<>();
    private final Scope parent;
    /**
     * Shared by every scope in one tree; only the public constructor creates a new one.
     */
    private final TaggedHandler handler;

    public Scope() {
        this(null, new TaggedHandler(23));
    }

    private Scope(Scope parent, TaggedHandler handler) {
        this.parent = parent;
        this.handler = handler;
    }

    public n_2 evaluate(n_2 value) {
        // Passes this scope, so names in the expression resolve from here outward.
        return handler.evaluateExpression(this, value);
    }

    /**
     * Evaluates the elements in order. A control value is returned at once; otherwise the last
     * value, undefined for an empty block.
     */
    public n_2 evaluateBlock(d_2 block) {
        n_2 result = n_2.j;
        for (n_2 element : block.u()) {
            result = evaluate(element);
            // Returning here makes break, continue and return skip the block's remaining elements.
            if (result instanceof ControlValue) {
                return result;
            }
        }
        return result;
    }

    /** The value of name here or in a parent, undefined when no scope holds it. */
    public n_2 lookup(String name) {
        Scope holder = holder(name);
        return holder == null ? n_2.j : holder.values.get(name);
    }

    public boolean has(String name) {
        return holder(name) != null;
    }

    /** Binds name in this scope. */
    public void declare(String name, n_2 value) {
        // Writes here even when a parent holds the name, so the parent's binding is shadowed
        // rather than changed.
        values.put(name, value);
    }

    /** Writes name in the scope that holds it, else here; a constant is refused. */
    public void assign(String name, n_2 value) {
        Scope holder = holder(name);
        if (holder == null) {
            // An unknown name is created in the current scope, not the root, so assign("x", v) in
            // a child leaves x unseen by the parent.
            holder = this;
        }
        // The check runs on the holder, so a constant in a parent also blocks assignment from a
        // child.
        if (holder.constants.containsKey(name)) {
            throw new IllegalArgumentException("Cannot assign to constant " + name);
        }
        holder.values.put(name, value);
    }

    public Scope createChild() {
        return new Scope(this, handler);
    }

    private Scope holder(String name) {
        // The nearest scope is searched first, so an inner binding shadows an outer one with the
        // same name.
        for (Scope scope = this; scope != null; scope = scope.parent) {
            if (scope.values.containsKey(name)) {
                return scope;
            }
        }
        return null;
    }
}
