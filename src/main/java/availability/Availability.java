/*
 * The single shared instance of the base check; the private constructor stops other instances.
 */
package availability;

/**
 * The availability check that the app uses.
 */
public final class Availability extends AvailabilityBase {
    public static final Availability INSTANCE = new Availability();

    private Availability() {
    }
}
