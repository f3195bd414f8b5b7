// Stand-in for a library assertion helper (library code): reports a failure without throwing.
package core;

import android.util.Log;

public final class Assertions {
    public static volatile int failures;

    private Assertions() {
    }

    public static void capacityExceeded() {
        failures++;
        Log.e("Assertions", "ring buffer capacity exceeded");
    }
}
