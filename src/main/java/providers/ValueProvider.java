/*
 * Single-method source of a flag value, read each time it is asked for.
 */
package providers;

/**
 * Gives a value that is looked up on demand (a flag's value, or null when it is unset).
 */
public interface ValueProvider {
    Object resolveFlagValue();
}
