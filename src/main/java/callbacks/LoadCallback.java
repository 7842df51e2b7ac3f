/*
 * A single-method callback that takes a status code and a value, for load results.
 */
package callbacks;

/**
 * Receives a load's outcome on the handler's thread: status 0 with the value, or another status
 * with a null value.
 */
public interface LoadCallback {
    void onResult(int status, Object value);
}
