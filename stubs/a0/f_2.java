// Stand-in for androidx.core's IntentCompat (library code): the typed parcelable-extra read of API 33+.
package a0;

import android.content.Intent;

public final class f_2 {
    /** The Intent held in {@link Intent#EXTRA_INTENT}, read with the typed API. */
    public static Object j(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }
}
