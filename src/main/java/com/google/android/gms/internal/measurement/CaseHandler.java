/*
 * At construction each instance collects every Command whose handler kind equals its own, so its
 * command list follows the enum's constructor arguments. The static helpers serve several cases.
 * defineFunction builds an h_2 from an evaluated name and parameter list plus an unevaluated body.
 * lessThan, lessOrEqual and looseEquals compare two n_2 values. forOf and forIn run a d_2 body
 * once per item through a LoopVariable and stop on a break or return control value.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import scope.Scope;
import script.ScriptUtils;

/**
 * The command handler of the given kind, the case TaggedHandler.evaluateExpression runs for it;
 * commands lists the commands of that case (kind 6, the fallback for script functions, lists
 * none). The static helpers are the comparisons, loops and function definition the cases share.
 */
public final class CaseHandler extends CommandHandler {
    public final int kind;

    public CaseHandler(int kind) {
        this.kind = kind;
        // Commands are added in enum declaration order.
        for (Command command : Command.values()) {
            if (command.handlerKind == kind) {
                commands.add(command);
            }
        }
    }

    /**
     * Makes a function from DEFINE_FUNCTION / FN arguments: the name (a q_2; anything else, such
     * as undefined, makes it anonymous), a d_2 list of parameter names, then the body expressions.
     * The first two are evaluated; the body runs only when the function is called.
     */
    public static h_2 defineFunction(Scope scope, List<n_2> args) {
        // Fewer than two arguments fail before anything is evaluated.
        ScriptUtils.checkMinArgCount("FN", args, 2);
        n_2 name = scope.evaluate(args.get(0));
        n_2 parameters = scope.evaluate(args.get(1));
        if (!(parameters instanceof d_2)) {
            throw new IllegalArgumentException("Function parameters must be a list");
        }
        List<String> names = new ArrayList<>();
        // Each parameter's f() text becomes its name, whatever kind of value the list holds.
        for (n_2 parameter : ((d_2) parameters).u()) {
            names.add(parameter.f());
        }
        // With exactly two arguments the body is an empty d_2.
        d_2 body = new d_2(args.subList(2, args.size()));
        // The defining scope is passed to h_2 along with the body.
        return new h_2(name instanceof q_2 ? name.f() : null, names, body, scope);
    }

    /** Less-than: two texts compare as text, anything else as numbers (NaN is never less). */
    public static boolean lessThan(n_2 left, n_2 right) {
        if (left instanceof q_2 && right instanceof q_2) {
            return left.f().compareTo(right.f()) < 0;
        }
        // Mixed operands are compared through c(), and in Java any comparison with NaN is false.
        return left.c() < right.c();
    }

    /** Less-or-equal, as lessThan. */
    public static boolean lessOrEqual(n_2 left, n_2 right) {
        if (left instanceof q_2 && right instanceof q_2) {
            return left.f().compareTo(right.f()) <= 0;
        }
        return left.c() <= right.c();
    }

    /**
     * Loose equality: values of one type compare strictly; null and undefined equal each other
     * only; with a number or boolean on either side both compare as numbers; text against an
     * object compares as text.
     */
    public static boolean looseEquals(n_2 left, n_2 right) {
        // An exact class match, not instanceof, decides the strict path.
        if (left.getClass() == right.getClass()) {
            return ScriptUtils.strictEquals(left, right);
        }
        boolean leftNullish = left instanceof UndefinedValue || left instanceof NullValue;
        boolean rightNullish = right instanceof UndefinedValue || right instanceof NullValue;
        if (leftNullish || rightNullish) {
            return leftNullish && rightNullish;
        }
        if (left instanceof g_2 || left instanceof BooleanValue
                || right instanceof g_2 || right instanceof BooleanValue) {
            // Example: a BooleanValue true against a value whose c() is 1.0 compares 1.0 == 1.0
            // and is equal.
            return left.c().doubleValue() == right.c().doubleValue();
        }
        // When the classes differ and neither side is a q_2, the result is false.
        return (left instanceof q_2 || right instanceof q_2) && left.f().equals(right.f());
    }

    /** FOR_OF: runs body once per element of a d_2 list, as forIn does. */
    public static n_2 forOf(LoopVariable variable, n_2 iterable, n_2 body) {
        if (!(iterable instanceof d_2)) {
            throw new IllegalArgumentException("FOR_OF needs a list");
        }
        // u() returns a copy, so the loop walks the elements as they were when it started.
        return forIn(variable, ((d_2) iterable).u().iterator(), body);
    }

    /**
     * FOR_IN: binds each key and runs the d_2 body as a block. break ends the loop with undefined,
     * return ends it with the control value, continue goes on to the next key.
     */
    public static n_2 forIn(LoopVariable variable, Iterator<n_2> keys, n_2 body) {
        while (keys.hasNext()) {
            // bind gives the scope for this pass, either the loop scope or a fresh child, and the
            // body runs in it as a block.
            n_2 outcome = variable.bind(keys.next()).evaluateBlock((d_2) body);
            // continue needs no branch of its own: it, any other control value and a plain result
            // all fall through to the next key.
            if (outcome instanceof ControlValue) {
                String control = ((ControlValue) outcome).type;
                if ("break".equals(control)) {
                    return n_2.j;
                }
                if ("return".equals(control)) {
                    return outcome;
                }
            }
        }
        // A loop that runs out of keys gives n_2.j, just as break does.
        return n_2.j;
    }
}
