// Stand-in for Flutter's logging helper (io.flutter.Log).
package logging;

public final class Logger {
    public static void error(String message) {
        android.util.Log.e("flutter", message);
    }
}
