/*
 * Holds the lowest services version a client needs, fixed at creation and read through
 * getMinVersion.
 */
package clients;

/**
 * A client of the services package, which needs at least the given version of it.
 */
public class VersionedClient {
    private final int minVersion;

    public VersionedClient(int minVersion) {
        this.minVersion = minVersion;
    }

    public int getMinVersion() {
        return minVersion;
    }
}
