// Stand-in for media3's Util.SDK_INT (library code): the host's API level.
package util;

import android.os.Build;

public final class Platform {
    public static final int apiLevel = Build.VERSION.SDK_INT;
}
