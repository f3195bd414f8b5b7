// Stand-in for a web-view plugin's host-side registrar: context, main-thread posting, error log.
package bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class HostApi extends ApiRegistrar {
    public final Object context;

    public HostApi(Context context, engine.DartMessenger messenger, t6.InstanceManager instanceManager) {
        super(messenger, instanceManager);
        this.context = context;
    }

    /** Runs the task on the main thread: at once when already there, otherwise posted. */
    public void post(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static void reportError(Throwable error) {
        Log.e("PigeonProxyApiRegistrar", error.getClass().getSimpleName() + ", Message: " + error.getMessage(), error);
    }
}
