/*
 * Static helpers that the commands share. They check argument counts and throw
 * IllegalArgumentException naming the command. They also find a Command by its numeric code and
 * apply the script's number and equality rules.
 */
package script;

import com.google.android.gms.internal.measurement.Command;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.n_2;

import java.util.List;
import java.util.Objects;

import scope.Scope;

/** Checks and conversions that the script engine's commands share. */
public final class ScriptUtils {
    private ScriptUtils() {
    }

    /** Refuses a null scope with a NullPointerException. */
    public static void checkScope(Scope scope) {
        Objects.requireNonNull(scope, "scope");
    }

    /** The command whose code has this decimal text; anything else is refused. */
    public static Command commandOf(String name) {
        for (Command command : Command.values()) {
            // This is an exact text match, so "17" finds code 17 but "017" or " 17" does not.
            if (Integer.toString(command.code).equals(name)) {
                return command;
            }
        }
        throw new IllegalArgumentException("Unsupported command: " + name);
    }

    /** Refuses an argument list whose size is not count, naming the command. */
    public static void checkArgCount(String name, List<?> args, int count) {
        if (args.size() != count) {
            // The message reads, for example, "ADD operation requires 2 parameters found 3".
            throw new IllegalArgumentException(String.format("%s operation requires %d parameters found %d", name, count, args.size()));
        }
    }

    /** Refuses an argument list shorter than count, naming the command. */
    public static void checkMinArgCount(String name, List<?> args, int count) {
        if (args.size() < count) {
            throw new IllegalArgumentException(String.format("%s operation requires at least %d parameters found %d", name, count, args.size()));
        }
    }

    /** Truncates and wraps to 32 bits, as a script's bitwise operators do; NaN and infinities give 0. */
    public static int toInt32(double number) {
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return 0;
        }
        // Truncates toward zero: 3.7 gives 3 and -3.7 gives -3.
        double whole = number < 0 ? Math.ceil(number) : Math.floor(number);
        // The remainder keeps its sign and fits in a long, and narrowing to int keeps the low 32
        // bits, where a direct double-to-int cast would saturate; 4294967295 gives -1 and
        // 2147483648 gives -2147483648.
        return (int) (long) (whole % 4294967296.0);
    }

    /** Strict equality: same type and same value; NaN equals nothing, and 0 equals -0. */
    public static boolean strictEquals(n_2 left, n_2 right) {
        if (left.getClass() != right.getClass()) {
            // So the number 1 and the text "1" are never strictly equal.
            return false;
        }
        if (left instanceof g_2) {
            // Compares primitives, unlike g_2.equals: NaN differs from itself and 0.0 equals -0.0.
            return left.c().doubleValue() == right.c().doubleValue();
        }
        // Types that do not override equals, such as k_2, are equal only to the same instance.
        return left.equals(right);
    }

    /** Whether the value is a number usable as a list index: whole, not negative, fits an int. */
    public static boolean isIndex(n_2 value) {
        double number = value.c();
        // 2.0 passes; 2.5, -1, NaN and the text "2" do not.
        return value instanceof g_2 && number >= 0 && number <= Integer.MAX_VALUE && number == Math.floor(number);
    }
}
