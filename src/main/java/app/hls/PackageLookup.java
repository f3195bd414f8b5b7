package app.hls;

import android.content.Context;
import android.content.pm.PackageManager;

/** Looks up installed packages by name. */
public final class PackageLookup {
    private PackageLookup() {
    }

    /**
     * The package name when a package of that name is installed; null for a null, blank or
     * unknown name.
     */
    public static String resolvePackage(final Context context, final String packageName) {
        if (packageName == null || packageName.trim().isEmpty()) return null;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return packageName;
        } catch (PackageManager.NameNotFoundException notInstalled) {
            return null;
        }
    }
}
