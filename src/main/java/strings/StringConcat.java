/*
 * Plain static concatenation helpers used to build error messages.
 */
package strings;

/** Joins parts of a message into one string. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String join2(String a, String b) {
        // A null part appears as the text "null", just as with the + operator.
        return a + b;
    }

    public static String join3(String a, String b, String c) {
        return a + b + c;
    }

    public static String join4(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String joinInt(String text, int number) {
        // ("Count ", 3) gives "Count 3".
        return text + number;
    }
}
