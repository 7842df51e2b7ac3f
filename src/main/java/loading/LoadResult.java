/*
 * Immutable pair of status code and value that TaggedHandler.dispatchCallback receives.
 */
package loading;

/**
 * The outcome of a load: status 0 with its value, or another status that tells why there is none.
 */
public final class LoadResult {
    public final int status;
    public final Object value;

    public LoadResult(int status, Object value) {
        this.status = status;
        this.value = value;
    }
}
