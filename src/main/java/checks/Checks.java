/*
 * Static argument checks. The class cannot be instantiated, and checkNotNull throws on null.
 */
package checks;

/**
 * Argument checks.
 */
public final class Checks {
    private Checks() {
    }

    /** Throws NullPointerException for a null reference. */
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
    }
}
