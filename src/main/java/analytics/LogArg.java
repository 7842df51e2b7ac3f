/*
 * Wraps any value, null included, and prints it through String.valueOf, so null shows as "null".
 */
package analytics;

/** A value handed to the analytics log; it is written as its string form. */
public final class LogArg {
    private final Object value;

    LogArg(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
