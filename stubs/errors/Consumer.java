// Stand-in for the storage plugin's error reporter: logs a refused operation.
package errors;

import android.util.Log;

public final class Consumer {
    private Consumer() {
    }

    public static void report(String message) {
        Log.e("SharedPreferences", message);
    }
}
