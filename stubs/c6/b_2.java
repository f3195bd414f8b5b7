// Stand-in for Flutter's DartExecutor: holds the engine's messenger (q) and the entrypoint it runs.
package c6;

import android.util.Log;

public final class b_2 {
    public final engine.DartMessenger q;
    /** The entrypoint started, null until then; there is no Dart VM here to run it. */
    public a_2 entrypoint;
    public String initialRoute;

    public b_2(engine.DartMessenger messenger) {
        this.q = messenger;
    }

    public void executeDartEntrypoint(a_2 entrypoint, String initialRoute) {
        if (this.entrypoint != null) {
            Log.w("DartExecutor", "Attempted to run a DartExecutor that is already running.");
            return;
        }
        this.entrypoint = entrypoint;
        this.initialRoute = initialRoute;
    }
}
