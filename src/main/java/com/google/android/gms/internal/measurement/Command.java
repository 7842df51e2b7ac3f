/*
 * Lists the script commands in a fixed order, and the constructor sets code to the ordinal. Moving
 * or inserting a constant therefore renumbers every later command and breaks any switch on
 * ordinals. handlerKind records which CaseHandler kind collects the command, and -1 places it in
 * none.
 */
package com.google.android.gms.internal.measurement;

/**
 * The script commands. The switches in TaggedHandler.evaluateExpression use the ordinals, so the
 * order is fixed; UNUSED_16, UNUSED_22, UNUSED_34 and UNUSED_51 only hold their slots. code is the
 * code whose decimal text names the command in a call, and equals the ordinal. The constructor
 * argument is the kind of the CaseHandler that lists the command (-1: none).
 */
public enum Command {
    ADD(5), AND(3), APPLY(2), ASSIGN(7),
    BITWISE_AND(0), BITWISE_LEFT_SHIFT(0), BITWISE_NOT(0), BITWISE_OR(0), BITWISE_RIGHT_SHIFT(0),
    BITWISE_UNSIGNED_RIGHT_SHIFT(0), BITWISE_XOR(0),
    BLOCK(2), BREAK(2), CASE(2), CONST(7), CONTINUE(2), UNUSED_16(-1), CREATE_ARRAY(7),
    CREATE_OBJECT(7), DEFAULT(2), DEFINE_FUNCTION(2), DIVIDE(5), UNUSED_22(-1), EQUALS(1),
    EXPRESSION_LIST(7), FN(2),
    FOR_IN(4), FOR_IN_CONST(4), FOR_IN_LET(4), FOR_LET(4), FOR_OF(4), FOR_OF_CONST(4), FOR_OF_LET(4),
    GET(7), UNUSED_34(-1), GET_INDEX(7), GET_PROPERTY(7), GREATER_THAN(1), GREATER_THAN_EQUALS(1),
    IDENTITY_EQUALS(1), IDENTITY_NOT_EQUALS(1), IF(2), LESS_THAN(1), LESS_THAN_EQUALS(1),
    MODULUS(5), MULTIPLY(5), NEGATE(5), NOT(3), NOT_EQUALS(1), NULL(7), OR(3), UNUSED_51(-1),
    POST_DECREMENT(5), POST_INCREMENT(5), QUOTE(2), PRE_DECREMENT(5), PRE_INCREMENT(5), RETURN(2),
    SET_PROPERTY(7), SUBTRACT(5), SWITCH(2), TERNARY(2), TYPEOF(7), UNDEFINED(7), VAR(7), WHILE(4);

    /**
     * Example: ADD comes first, so its code is 0 and its call name is "0"; ASSIGN is fourth, with
     * code 3.
     */
    public final int code;
    final int handlerKind;

    Command(int handlerKind) {
        this.code = ordinal();
        this.handlerKind = handlerKind;
    }
}
