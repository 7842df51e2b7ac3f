/*
 * Holds the app id given at creation; the runtime passes the context's package name.
 */
package analytics;

/** Who the analytics data belongs to: the app's id (its package name). */
public final class AppIdentity {
    private final String appId;

    AppIdentity(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
