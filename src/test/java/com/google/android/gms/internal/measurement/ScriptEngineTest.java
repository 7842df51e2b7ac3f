/*
 * Checks the script engine by building expression trees of CallNode calls and evaluating them
 * through one root Scope. JUnit makes a new test instance per test, so each test gets a fresh
 * Scope. The helpers turn Command constants into CallNodes and pass plain arguments to the g_2,
 * q_2 and d_2 constructors. Tests declare names with VAR or CONST before reading or assigning
 * them, then assert on what evaluation returns or leaves in scope.
 */
package com.google.android.gms.internal.measurement;

import static com.google.android.gms.internal.measurement.Command.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import scope.Scope;

/** Expression trees of CallNode calls evaluated through a root Scope, as TaggedHandler's callers do. */
public class ScriptEngineTest {
    private final Scope scope = new Scope();

    /**
     * A CallNode's name is either a command's code written in decimal, as built here, or the name
     * of a function defined in scope, as with add below; a name that is neither throws.
     */
    private static CallNode call(Command command, n_2... args) {
        return new CallNode(Integer.toString(command.code), Arrays.asList(args));
    }

    private static g_2 num(double value) {
        return new g_2(value);
    }

    private static q_2 str(String text) {
        return new q_2(text);
    }

    private static d_2 list(n_2... elements) {
        return new d_2(Arrays.asList(elements));
    }

    private static CallNode get(String name) {
        return call(GET, str(name));
    }

    private static CallNode set(String name, n_2 value) {
        return call(ASSIGN, str(name), value);
    }

    private n_2 eval(n_2 expression) {
        return scope.evaluate(expression);
    }

    @Test
    public void evaluatesCallTreesAndLeavesPlainValues() {
        q_2 text = str("x");
        // A value that is not a CallNode evaluates to itself, the same instance.
        assertSame(text, eval(text));
        // Inner calls run first: 2*3 is 6, then 1+6 gives 7.
        assertEquals(num(7), eval(call(ADD, num(1), call(MULTIPLY, num(2), num(3)))));
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> eval(new CallNode("missing", Arrays.asList())));
        assertTrue(error.getMessage().contains("missing"));
    }

    @Test
    public void arithmeticTextJoinAndBitwise() {
        n_2 sum = eval(call(ADD, num(1), num(2)));
        assertEquals(num(3), sum);
        // Whole numbers print without a fraction: "3", not "3.0".
        assertEquals("3", sum.f());
        // ADD with a text operand joins as text, so 1 and "2" give "12".
        assertEquals(str("12"), eval(call(ADD, num(1), str("2"))));
        assertEquals(num(-2), eval(call(SUBTRACT, num(1), num(3))));
        assertEquals(num(2.5), eval(call(DIVIDE, num(5), num(2))));
        // The remainder keeps the dividend's sign: -5 mod 3 is -2.
        assertEquals(num(-2), eval(call(MODULUS, num(-5), num(3))));
        assertEquals(num(-4), eval(call(NEGATE, num(4))));
        n_2 unsigned = eval(call(BITWISE_UNSIGNED_RIGHT_SHIFT, num(-1), num(0)));
        // -1 shifted right unsigned by 0 reads its 32 bits as unsigned, giving 2^32-1, and f()
        // prints it in full.
        assertEquals(num(4294967295.0), unsigned);
        assertEquals("4294967295", unsigned.f());
        // Only the low five bits of the shift count are used, so 33 acts as 1 and 1<<33 gives 2.
        assertEquals(num(2), eval(call(BITWISE_LEFT_SHIFT, num(1), num(33))));
        assertEquals(num(-4), eval(call(BITWISE_RIGHT_SHIFT, num(-8), num(1))));
        assertEquals(num(-6), eval(call(BITWISE_NOT, num(5))));
        // 5 is 101 and 3 is 011 in binary, so AND gives 001 and XOR gives 110.
        assertEquals(num(1), eval(call(BITWISE_AND, num(5), num(3))));
        assertEquals(num(6), eval(call(BITWISE_XOR, num(5), num(3))));
        // Operands wrap to 32 bits, and text that is no number counts as 0.
        assertEquals(num(5), eval(call(BITWISE_OR, num(4294967296.0 + 5), str("x"))));
    }

    @Test
    public void comparisonsGiveSharedBooleans() {
        // Each comparison result is checked by identity: 1<2 gives n_2.o and 1>2 gives n_2.p.
        assertSame(n_2.o, eval(call(LESS_THAN, num(1), num(2))));
        assertSame(n_2.p, eval(call(GREATER_THAN, num(1), num(2))));
        assertSame(n_2.o, eval(call(LESS_THAN_EQUALS, num(2), num(2))));
        assertSame(n_2.o, eval(call(GREATER_THAN_EQUALS, num(2), num(2))));
        // Two texts compare by character order, with "a" before "b".
        assertSame(n_2.o, eval(call(LESS_THAN, str("a"), str("b"))));
        // Text that is not a number does not compare as less than 1, unlike the bitwise case
        // above, where "x" counted as 0.
        assertSame(n_2.p, eval(call(LESS_THAN, str("x"), num(1))));
        // Loose equality turns "1" into 1 and treats NULL and UNDEFINED as equal; identity
        // equality keeps both pairs apart.
        assertSame(n_2.o, eval(call(EQUALS, str("1"), num(1))));
        assertSame(n_2.o, eval(call(EQUALS, call(NULL), call(UNDEFINED))));
        assertSame(n_2.p, eval(call(NOT_EQUALS, num(1), num(1))));
        assertSame(n_2.p, eval(call(IDENTITY_EQUALS, str("1"), num(1))));
        assertSame(n_2.o, eval(call(IDENTITY_NOT_EQUALS, call(NULL), call(UNDEFINED))));
    }

    @Test
    public void andOrReturnAnOperandAndShortCircuit() {
        // x starts at 0 so that the test can tell whether setX ran.
        scope.declare("x", num(0));
        CallNode setX = set("x", num(1));
        // AND returns its left operand 0 and OR its left operand "a" without evaluating setX, as
        // the unchanged x below shows.
        assertEquals(num(0), eval(call(AND, num(0), setX)));
        assertEquals(str("a"), eval(call(OR, str("a"), setX)));
        assertEquals(num(0), scope.lookup("x"));
        // Empty text counts as false, so OR evaluates setX and returns the assigned value, 1.
        assertEquals(num(1), eval(call(OR, str(""), setX)));
        assertEquals(new BooleanValue(true), eval(call(NOT, str(""))));
    }

    @Test
    public void variablesConstantsAndAssignment() {
        eval(call(VAR, str("a")));
        // A VAR declared without a value reads as n_2.j.
        assertSame(n_2.j, eval(get("a")));
        eval(set("a", num(5)));
        eval(call(CONST, str("c"), num(1)));
        assertEquals(num(6), eval(call(ADD, get("a"), get("c"))));
        // A child scope assigns to the scope that holds the name.
        scope.createChild().evaluate(set("a", num(7)));
        assertEquals(num(7), eval(get("a")));
        // Assigning a CONST throws, and so does assigning a name that was never declared, with
        // that name in the message.
        assertThrows(IllegalArgumentException.class, () -> eval(set("c", num(2))));
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> eval(set("nope", num(1))));
        assertTrue(error.getMessage().contains("nope"));
    }

    @Test
    public void ifTernaryWhileAndForLet() {
        eval(call(VAR, str("n"), str("i"), str("sum")));
        // 1<2 holds, so the first list runs and n becomes 1; with n_2.p as the condition below,
        // the second list runs and n becomes 4.
        eval(call(IF, call(LESS_THAN, num(1), num(2)), list(set("n", num(1))), list(set("n", num(2)))));
        assertEquals(num(1), eval(get("n")));
        eval(call(IF, n_2.p, list(set("n", num(3))), list(set("n", num(4)))));
        assertEquals(num(4), eval(get("n")));
        // 0 counts as false, so the ternary gives its third operand.
        assertEquals(str("b"), eval(call(TERNARY, num(0), str("a"), str("b"))));
        // while (true) { i = i + 1; if (i >= 3) break; }
        eval(set("i", num(0)));
        n_2 loop = eval(call(WHILE, n_2.o, call(UNDEFINED), n_2.o, list(
                set("i", call(ADD, get("i"), num(1))),
                call(IF, call(GREATER_THAN_EQUALS, get("i"), num(3)), list(call(BREAK))))));
        // i goes 1, 2, 3 and BREAK stops the loop at 3; the WHILE call itself evaluates to n_2.j.
        assertSame(n_2.j, loop);
        assertEquals(num(3), eval(get("i")));
        // for (let i = 0; i < 4; i = i + 1) sum = sum + i;
        eval(set("i", num(0)));
        eval(set("sum", num(0)));
        eval(call(FOR_LET, list(str("i")), call(LESS_THAN, get("i"), num(4)), set("i", call(ADD, get("i"), num(1))),
                list(set("sum", call(ADD, get("sum"), get("i"))))));
        // The body adds i for 0, 1, 2 and 3, so sum is 6.
        assertEquals(num(6), eval(get("sum")));
    }

    @Test
    public void forOfAndForInLoops() {
        eval(call(VAR, str("text"), str("total"), str("keys")));
        eval(set("text", str("")));
        eval(call(FOR_OF, str("x"), call(CREATE_ARRAY, num(1), num(2), num(3)), list(set("text", call(ADD, get("text"), get("x"))))));
        // text starts as "", so each ADD joins as text: "1", then "12", then "123".
        assertEquals(str("123"), eval(get("text")));
        // LET binds per pass and is gone afterwards; continue skips the rest of a pass.
        eval(set("total", num(0)));
        eval(call(FOR_OF_LET, str("y"), list(num(1), num(2), num(3)), list(
                call(IF, call(EQUALS, get("y"), num(2)), list(call(CONTINUE))),
                set("total", call(ADD, get("total"), get("y"))))));
        // CONTINUE skips y=2, so only 1 and 3 are added, giving 4.
        assertEquals(num(4), eval(get("total")));
        assertFalse(scope.has("y"));
        eval(set("keys", str("")));
        eval(call(FOR_IN_CONST, str("k"), call(CREATE_OBJECT, str("a"), num(1), str("b"), num(2)),
                list(set("keys", call(ADD, get("keys"), get("k"))))));
        // The keys come in the order the object was created with, a then b.
        assertEquals(str("ab"), eval(get("keys")));
        // The FOR_IN_CONST variable is constant, so assigning it in the body throws.
        assertThrows(IllegalArgumentException.class, () -> eval(call(FOR_IN_CONST, str("k"), call(CREATE_OBJECT, str("a"), num(1)),
                list(set("k", num(0))))));
    }

    @Test
    public void switchFallsThroughToDefault() {
        eval(call(VAR, str("s")));
        d_2 cases = list(num(1), num(2));
        d_2 bodies = list(
                call(CASE, list(set("s", call(ADD, get("s"), str("a"))))),
                call(CASE, list(set("s", call(ADD, get("s"), str("b"))), call(BREAK))),
                call(DEFAULT, list(set("s", call(ADD, get("s"), str("d"))))));
        eval(set("s", str("")));
        // 1 matches the first case, whose body has no BREAK and falls through into the second,
        // which breaks, giving "ab"; SWITCH itself gives n_2.j.
        assertSame(n_2.j, eval(call(SWITCH, num(1), cases, bodies)));
        assertEquals(str("ab"), eval(get("s")));
        eval(set("s", str("")));
        // 3 matches no case, so only the DEFAULT body runs.
        eval(call(SWITCH, num(3), cases, bodies));
        assertEquals(str("d"), eval(get("s")));
    }

    @Test
    public void definedFunctionsAndApply() {
        eval(call(DEFINE_FUNCTION, str("add"), list(str("a"), str("b")), call(RETURN, call(ADD, get("a"), get("b")))));
        eval(call(VAR, str("z")));
        eval(set("z", num(10)));
        // z is 10, so add(z, 1) gives 11.
        assertEquals(num(11), eval(new CallNode("add", Arrays.asList(get("z"), num(1)))));
        // Return from inside a loop leaves the function; no return gives undefined.
        eval(call(DEFINE_FUNCTION, str("firstOver"), list(str("xs"), str("min")),
                call(FOR_OF_LET, str("x"), get("xs"), list(call(IF, call(GREATER_THAN, get("x"), get("min")), list(call(RETURN, get("x")))))),
                call(RETURN, num(-1))));
        // 5 is the first element over 2 and is returned from inside the loop, so the RETURN of -1
        // never runs.
        assertEquals(num(5), eval(new CallNode("firstOver", Arrays.asList(list(num(1), num(5), num(9)), num(2)))));
        eval(call(DEFINE_FUNCTION, str("nothing"), list()));
        assertSame(n_2.j, eval(new CallNode("nothing", Arrays.asList())));
        n_2 object = eval(call(CREATE_OBJECT, str("twice"), call(FN, call(UNDEFINED), list(str("v")), call(RETURN, call(MULTIPLY, get("v"), num(2))))));
        // An FN stored as an object property is called through APPLY with its arguments as an
        // array, so 4*2 gives 8.
        assertEquals(num(8), eval(call(APPLY, object, str("twice"), call(CREATE_ARRAY, num(4)))));
        assertEquals(num(3), eval(call(APPLY, list(num(1), num(2)), str("push"), call(CREATE_ARRAY, num(3)))));
        // A method the object lacks makes APPLY throw, with the method name in the message.
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> eval(call(APPLY, object, str("nope"), call(CREATE_ARRAY))));
        assertTrue(error.getMessage().contains("nope"));
    }

    @Test
    public void arraysObjectsPropertiesAndTypeof() {
        n_2 array = eval(call(CREATE_ARRAY, str("x"), str("y")));
        assertEquals(str("y"), eval(call(GET_PROPERTY, array, num(1))));
        eval(call(SET_PROPERTY, array, num(3), str("z")));
        // Setting index 3 of a two-element array leaves index 2 as n_2.j, which f() writes as
        // undefined when it joins the elements with commas.
        assertSame(n_2.j, eval(call(GET_PROPERTY, array, num(2))));
        assertEquals("x,y,undefined,z", array.f());
        n_2 object = eval(call(CREATE_OBJECT, str("a"), num(1)));
        // SET_PROPERTY returns the value it sets.
        assertEquals(num(2), eval(call(SET_PROPERTY, object, str("b"), num(2))));
        assertEquals(num(2), eval(call(GET_PROPERTY, object, str("b"))));
        assertEquals(num(3), eval(call(GET_PROPERTY, str("abc"), str("length"))));
        // A property set on NULL throws IllegalStateException, not the IllegalArgumentException
        // raised for bad names and argument counts.
        assertThrows(IllegalStateException.class, () -> eval(call(SET_PROPERTY, call(NULL), str("a"), num(1))));
        assertEquals(str("object"), eval(call(TYPEOF, object)));
        assertEquals(str("object"), eval(call(TYPEOF, call(NULL))));
        assertEquals(str("number"), eval(call(TYPEOF, num(1))));
        assertEquals(str("undefined"), eval(call(TYPEOF, call(UNDEFINED))));
        assertEquals(str("function"), eval(call(TYPEOF, call(FN, call(UNDEFINED), list()))));
    }

    @Test
    public void wrongArgumentCountNamesTheCommand() {
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> eval(call(SUBTRACT, num(1))));
        // The message uses the enum name SUBTRACT, not the numeric code the CallNode carries.
        assertTrue(error.getMessage().contains("SUBTRACT"));
    }
}
