// Stand-in for Google Play services' availability check (GoogleApiAvailabilityLight).
package gms;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the installed Google Play services package from the package manager: 0 success, 1 service
 * missing, 2 update required, 3 disabled. A test installs a package to make it available.
 */
public final class ServicesAvailability {
    public static final String PACKAGE = "com.google.android.gms";
    public static final ServicesAvailability INSTANCE = new ServicesAvailability();

    public int isAvailable(Context context, int minVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        if (info.getLongVersionCode() < minVersion) {
            return 2;
        }
        return info.applicationInfo != null && !info.applicationInfo.enabled ? 3 : 0;
    }
}
