/*
 * Declares the flag constants as static Flag instances, and the private constructor stops
 * instances of this class. Their names are the keys looked up in the analytics preferences.
 */
package analytics;

/** The flags the trigger URI registration reads. */
public final class Flags {
    /** Sorts registration failures into retriable, backoff and dropped; off by default. */
    public static final Flag TRIGGER_RETRY = new Flag("trigger_retry", false);
    /** Longest backoff delay between registration retries, in seconds. */
    public static final Flag MAX_RETRY_DELAY = new Flag("max_retry_delay", 16);

    private Flags() {
    }
}
