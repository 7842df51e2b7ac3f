/*
 * Asks PackageManager for the services package and turns the answer into a status code.
 */
package availability;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Checks whether the services package is installed, enabled and recent enough, through
 * PackageManager: 0 available, 1 missing, 2 older than the required version, 3 disabled.
 */
public abstract class AvailabilityBase {
    public static final String SERVICES_PACKAGE = "com.google.android.gms";

    public int checkAvailability(Context context, int requiredVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The package is not installed.
            return 1;
        }
        // A missing applicationInfo does not count as disabled, so the version check runs next.
        if (info.applicationInfo != null && !info.applicationInfo.enabled) {
            return 3;
        }
        // Example: an installed versionCode of 5 with a requiredVersion of 7 gives 2.
        if (info.versionCode < requiredVersion) {
            return 2;
        }
        return 0;
    }
}
