/*
 * Pairs a preference key with a default; get returns the stored override unless that override is
 * null.
 */
package analytics;

/** A named setting with a default value. */
public final class Flag {
    public final String name;
    private final Object defaultValue;

    Flag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** The override when there is one (non-null), else the default. */
    public Object get(Object override) {
        // Example: with nothing stored the override is null, so TRIGGER_RETRY gives false.
        return override != null ? override : defaultValue;
    }
}
